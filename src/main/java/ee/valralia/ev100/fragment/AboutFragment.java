/*
 * Inflates a fixed about layout with no arguments or saved state, and reports the about screen to
 * analytics each time the fragment resumes.
 */
package ee.valralia.ev100.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ee.valralia.ev100.R;
import ee.valralia.ev100.util.GAHelper;

/**
 * Shows the app's about text.
 */
public class AboutFragment extends Fragment {

    /**
     * Takes no arguments, so nothing has to be set on the fragment before it is added.
     */
    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        GAHelper.trackScreen(GAHelper.ABOUT);
    }
}
