/*
 * Stand-in for Google Play services' map (not served here): it draws nothing and keeps the
 * markers it is given.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    private final List<MarkerOptions> markers = new ArrayList<>();

    GoogleMap() {
    }

    /**
     * Returns nothing here, while the real method returns the added Marker.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    /** The markers added so far, in order. */
    public List<MarkerOptions> getMarkers() {
        return markers;
    }
}
