/*
 * Holds one title and text with getters only; Gson matches the field names, so renaming a field
 * breaks parsing.
 */
package ee.valralia.ev100.model;

/**
 * One article of the feed, as Gson reads it.
 */
public class Article {

    private String title;
    private String text;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
