/*
 * Stand-in for Google Play services' map fragment (not served here): its view is a plain
 * placeholder, and its one map, which keeps the markers it is given, is handed to each callback.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(Color.rgb(170, 211, 223));
        return view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // Calls back at once on the caller's thread; the real one calls back later, on the main
        // thread.
        callback.onMapReady(map);
    }
}
