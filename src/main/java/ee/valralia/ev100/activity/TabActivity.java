/*
 * Hosts three sections, feed, map and about, swapped into one container, with one tab view per
 * section and an arrow that closes the activity. The starting section comes from the "section"
 * extra and defaults to map. Each selection stores the section under LAST_SECTION, which
 * EV100Activity reads to reopen the same tab, and dims the tabs that are not selected.
 */
package ee.valralia.ev100.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import ee.valralia.ev100.MainApp;
import ee.valralia.ev100.R;
import ee.valralia.ev100.fragment.AboutFragment;
import ee.valralia.ev100.fragment.FeedFragment;
import ee.valralia.ev100.fragment.MapFragment;

public class TabActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = TabActivity.class.getSimpleName();

    /**
     * These strings are both the values of the "section" extra and the fragment tags used in
     * replace.
     */
    public static final String SECTION_FEED = "SECTION_FEED";
    public static final String SECTION_MAP = "SECTION_MAP";
    public static final String SECTION_ABOUT = "SECTION_ABOUT";

    private View feed;
    private View map;
    private View about;
    private String currentSection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);

        findViewById(R.id.arrow).setOnClickListener(this);

        feed = findViewById(R.id.feed);
        map = findViewById(R.id.map);
        about = findViewById(R.id.about);

        feed.setOnClickListener(this);
        map.setOnClickListener(this);
        about.setOnClickListener(this);

        String section = null;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle b = intent.getExtras();
            if (b != null) {
                section = b.getString("section");
            }
        }

        // A missing extra or bundle opens the map section.
        if (section == null) {
            section = SECTION_MAP;
        }

        selectFragment(section);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow:
                finish();
                break;
            case R.id.feed:
                selectFragment(SECTION_FEED);
                break;
            case R.id.map:
                selectFragment(SECTION_MAP);
                break;
            case R.id.about:
                selectFragment(SECTION_ABOUT);
                break;
            default:
                break;
        }
    }

    /**
     * A new fragment replaces the current one on each call, even for the section already shown. An
     * unknown string is still saved and set as currentSection, but it leaves the fragment and the
     * tab alpha unchanged.
     */
    private void selectFragment(String section) {
        MainApp.getInstance().setString("LAST_SECTION", section);

        currentSection = section;

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = null;
        switch (section) {
            case SECTION_FEED:
                fragment = FeedFragment.newInstance();
                changeTabAlpha(feed);
                break;
            case SECTION_MAP:
                fragment = MapFragment.newInstance();
                changeTabAlpha(map);
                break;
            case SECTION_ABOUT:
                fragment = AboutFragment.newInstance();
                changeTabAlpha(about);
                break;
            default:
                break;
        }
        if (fragment != null) {
            fragmentManager.beginTransaction().replace(R.id.container, fragment, section).commit();
        }
    }

    /**
     * The chosen tab goes to full opacity and the others to half; for example, choosing map gives
     * feed 0.5, map 1 and about 0.5.
     */
    private void changeTabAlpha(View tab) {
        feed.animate().alpha(tab == feed ? 1f : 0.5f).start();
        map.animate().alpha(tab == map ? 1f : 0.5f).start();
        about.animate().alpha(tab == about ? 1f : 0.5f).start();
    }

    @Override
    public void finish() {
        // Runs for the arrow and for the back button, so both slide the screen down.
        super.finish();
        overridePendingTransition(R.anim.none, R.anim.exit_to_down);
    }
}
