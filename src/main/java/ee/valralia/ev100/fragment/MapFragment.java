/*
 * Asks for the map as soon as the fragment is created and, once the map is ready, adds one marker
 * per scene in the order Scenes.getScenes returns them, placed at each scene's latitude and
 * longitude; each resume reports the map screen to analytics.
 */
package ee.valralia.ev100.fragment;

import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import ee.valralia.ev100.data.Scenes;
import ee.valralia.ev100.model.Scene;
import ee.valralia.ev100.util.GAHelper;

/**
 * A map with one marker for each scene, titled with the scene's marker name.
 */
public class MapFragment extends SupportMapFragment implements OnMapReadyCallback {

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is its own ready callback, so markers are added only after the map exists.
        getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        for (Scene scene : Scenes.getScenes()) {
            googleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(scene.getLatitude(), scene.getLongitude()))
                    .title(scene.getMarker()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GAHelper.trackScreen(GAHelper.MAP);
    }
}
