/*
 * Robolectric tests of the tabbed screen reached from the AR screen: which section opens and how
 * the LAST_SECTION preference remembers it, the map's markers, the feed fetched over HTTPS from
 * FeedServer and cached in FEED_JSON, its error toasts, and opening a website. Each test that
 * starts the server stops it in finally, because the server binds a fixed port.
 */
package ee.valralia.ev100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sun.net.httpserver.HttpsServer;

import ee.valralia.ev100.activity.EV100Activity;
import ee.valralia.ev100.activity.TabActivity;
import ee.valralia.ev100.data.Scenes;
import ee.valralia.ev100.fragment.MapFragment;
import ee.valralia.ev100.model.Scene;
import ee.valralia.ev100.util.WebsiteHelper;

import feedserver.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TabTest {

    /**
     * The file the server answers with; its text is also compared with the cached FEED_JSON value.
     */
    private static final File FEED = new File("stubs/feed/feed.json");

    @Test
    public void arrowOpensTheLastSectionTabsSwitchAndTheTabArrowCloses() throws Exception {
        EV100Activity ar = (EV100Activity) TestApp.startLauncher(true);
        ar.findViewById(R.id.arrow).performClick();
        TabActivity tabs = TestApp.open(ar, TabActivity.class);
        // On a fresh app the arrow opens the feed section and stores it as the last one.
        assertSection(tabs, TabActivity.SECTION_FEED, R.id.feed);

        tabs.findViewById(R.id.about).performClick();
        TestApp.idle(0);
        assertSection(tabs, TabActivity.SECTION_ABOUT, R.id.about);
        assertEquals("ABOUT", TestApp.lastHit().get("screen"));
        ViewGroup aboutView = (ViewGroup) tabs.getSupportFragmentManager()
                .findFragmentByTag(TabActivity.SECTION_ABOUT).getView();
        // The about text is the first child of the fragment's root view.
        TextView about = (TextView) aboutView.getChildAt(0);
        assertEquals(tabs.getString(R.string.about_text), about.getText().toString());

        tabs.findViewById(R.id.arrow).performClick();
        assertTrue(tabs.isFinishing());

        // Reopening from the AR screen's arrow lands on the about section chosen before, read back
        // from LAST_SECTION.
        ar.findViewById(R.id.arrow).performClick();
        assertSection(TestApp.open(ar, TabActivity.class), TabActivity.SECTION_ABOUT, R.id.about);
    }

    @Test
    public void findSceneOpensTheMapWithAMarkerForEachScene() throws Exception {
        EV100Activity ar = (EV100Activity) TestApp.startLauncher(true);
        ar.findScene();
        TabActivity tabs = TestApp.open(ar, TabActivity.class);
        assertSection(tabs, TabActivity.SECTION_MAP, R.id.map);
        assertEquals("MAP", TestApp.lastHit().get("screen"));

        // The checks below run straight after getMapAsync, so they rely on the callback having run
        // before it returns.
        final List<MarkerOptions> markers = new ArrayList<>();
        ((MapFragment) tabs.getSupportFragmentManager().findFragmentByTag(TabActivity.SECTION_MAP))
                .getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        markers.addAll(googleMap.getMarkers());
                    }
                });
        List<Scene> scenes = Scenes.getScenes();
        // Markers follow Scenes.getScenes in order and position; the 23 scenes share six marker
        // titles, and the counts give how many scenes each title covers.
        assertEquals(23, markers.size());
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (int i = 0; i < markers.size(); i++) {
            MarkerOptions marker = markers.get(i);
            assertEquals(scenes.get(i).getLatitude(), marker.getPosition().latitude, 0);
            assertEquals(scenes.get(i).getLongitude(), marker.getPosition().longitude, 0);
            Integer count = counts.get(marker.getTitle());
            counts.put(marker.getTitle(), count == null ? 1 : count + 1);
        }
        assertEquals("{LEMBIT=5, ATS#PETS=4, MIINA & ENN=6, PAULIINE, LEELO & HÄMAR=4, MAALI=1, LIISU=3}",
                counts.toString());
    }

    @Test
    public void feedListsTheServedArticlesAndCachesTheAnswer() throws Exception {
        // Binds port 443 on the loopback address; the finally block frees it for the next test.
        HttpsServer server = FeedServer.start(FEED);
        try {
            RecyclerView list = openFeed();
            // The served file holds two articles, and the raw response text is cached unchanged
            // under FEED_JSON.
            assertEquals(2, list.getAdapter().getItemCount());
            TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
            assertEquals("Murals in Brussels", title.getText().toString());
            assertEquals(new String(Files.readAllBytes(FEED.toPath()), StandardCharsets.UTF_8),
                    MainApp.getInstance().getString("FEED_JSON", null));
            assertEquals("FEED", TestApp.lastHit().get("screen"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void feedFailuresShowTheirErrors() throws Exception {
        // No server runs here, so the download fails: the cached answer is still listed and the
        // downloading error is shown.
        MainApp.getInstance().setString("FEED_JSON", new String(Files.readAllBytes(FEED.toPath()), StandardCharsets.UTF_8));
        RecyclerView list = openFeed();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_downloading_feed),
                ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getItemCount());

        // A reachable server that sends text that is not JSON gives the showing error instead.
        File unreadable = File.createTempFile("feed", ".json");
        Files.write(unreadable.toPath(), "<html>".getBytes(StandardCharsets.UTF_8));
        HttpsServer server = FeedServer.start(unreadable);
        try {
            // Reset so the toast from the earlier failure cannot end the wait in openFeed at once.
            ShadowToast.reset();
            openFeed();
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_showing_feed),
                    ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void websiteOpensInABrowserOrShowsThatNoAppCan() throws Exception {
        Activity activity = TestApp.startLauncher(true);
        WebsiteHelper.openWebsite(activity, "example.org");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://example.org", intent.getDataString());

        // With activity checking on, no app resolves the intent, so starting it would throw; the
        // helper shows the no-app toast instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        WebsiteHelper.openWebsite(activity, "https://example.org");
        assertEquals(activity.getString(R.string.error_no_app), ShadowToast.getTextOfLatestToast());
    }

    /** Opens the tabs from the AR screen's arrow and waits until the feed is shown or fails. */
    private static RecyclerView openFeed() throws Exception {
        EV100Activity ar = (EV100Activity) TestApp.startLauncher(true);
        ar.findViewById(R.id.arrow).performClick();
        TabActivity tabs = TestApp.open(ar, TabActivity.class);
        RecyclerView list = tabs.findViewById(R.id.recyclerView);
        // Polls in real time for up to ten seconds, since the network reply does not arrive by
        // idling alone: each 20 ms sleep is followed by running the main looper so a delivered
        // result can fill the list or show a toast.
        long deadline = System.currentTimeMillis() + 10000;
        while (list.getAdapter() == null && ShadowToast.getLatestToast() == null
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // On timeout the list comes back without an adapter, and the caller's assertions fail
        // there.
        TestApp.idle(0);
        return list;
    }

    /**
     * A section is current when LAST_SECTION holds its tag, its fragment is visible, and its tab
     * is at full alpha while the other two are at half.
     */
    private static void assertSection(TabActivity tabs, String section, int selected) {
        assertEquals(section, MainApp.getInstance().getString("LAST_SECTION", null));
        assertTrue(tabs.getSupportFragmentManager().findFragmentByTag(section).isVisible());
        for (int tab : new int[] {R.id.feed, R.id.map, R.id.about}) {
            assertEquals(tab == selected ? 1f : 0.5f, tabs.findViewById(tab).getAlpha(), 0);
        }
    }
}
