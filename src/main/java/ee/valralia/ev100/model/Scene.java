/*
 * Mutable value object built from an id and then filled by chained setters, each returning the
 * same scene so a whole scene can be defined in one expression; the getters read the fields back,
 * for instance for the map's marker title and position.
 */
package ee.valralia.ev100.model;

/**
 * One mural scene: its id keys the stencil layers, and it travels as JSON between screens.
 */
public class Scene {

    private String id;
    private String marker;
    private String title;
    private double latitude;
    private double longitude;
    private String content;

    /**
     * Only the id is required; the other strings stay null and the coordinates 0.0 until their
     * setters run.
     */
    public Scene(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getMarker() {
        return marker;
    }

    public Scene setMarker(String marker) {
        this.marker = marker;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public Scene setTitle(String title) {
        this.title = title;
        return this;
    }

    public double getLatitude() {
        return latitude;
    }

    public Scene setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public double getLongitude() {
        return longitude;
    }

    public Scene setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public String getContent() {
        return content;
    }

    public Scene setContent(String content) {
        this.content = content;
        return this;
    }
}
