/*
 * Shows a scrolling list of articles fetched as JSON, falling back to the last successful download
 * when the request fails. onCreateView inflates the layout and queues a Volley GET on the app-wide
 * request queue. onSuccess stores the raw text under the key FEED_JSON before parsing it. onError
 * shows a toast and parses that stored copy instead. Both paths go through getArticles, which
 * parses with Gson and passes the result to showArticles.
 */
package ee.valralia.ev100.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import ee.valralia.ev100.MainApp;
import ee.valralia.ev100.R;
import ee.valralia.ev100.adapter.FeedAdapter;
import ee.valralia.ev100.model.Article;
import ee.valralia.ev100.model.JsonObject;
import ee.valralia.ev100.util.GAHelper;

import java.util.ArrayList;

public class FeedFragment extends Fragment {
    private static final String TAG = FeedFragment.class.getSimpleName();
    private static final String URL = "https://feed.example/api/feed/";
    private static final String URL_LIVE = "https://feed.example/api/feed/";
    private static final String URL_DEV = "http://feed-dev.example/temp/feed/index.php";

    /**
     * Set in onCreateView and used by the toasts and the adapter, so it is only valid once the
     * view has been created.
     */
    private Activity context;
    private RecyclerView recyclerView;
    /**
     * Kept as a field so onDestroyView can cancel the request if it is still pending.
     */
    private StringRequest stringRequest;
    private Gson gson = new Gson();

    public static FeedFragment newInstance() {
        return new FeedFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feed, container, false);
        context = getActivity();

        recyclerView = rootView.findViewById(R.id.recyclerView);

        // A new request is created and queued on every onCreateView, so each recreation of the
        // view fetches the feed again.
        stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        onSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onError();
            }
        });
        MainApp.getInstance().getRequestQueue().add(stringRequest);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        GAHelper.trackScreen(GAHelper.FEED);
    }

    /**
     * The cache is written before parsing, so a response that later fails to parse still replaces
     * the previously cached feed.
     */
    private void onSuccess(String response) {
        // Cache response
        MainApp.getInstance().setString("FEED_JSON", response);
        // Use Gson to convert response JSON to Java classes
        // Display posts
        getArticles(response);
    }

    private void onError() {
        Toast.makeText(context, R.string.error_downloading_feed, Toast.LENGTH_LONG).show();

        // Try to get cached FEED_JSON
        // Use Gson to convert response JSON to Java classes
        // Display posts
        getArticles(MainApp.getInstance().getString("FEED_JSON", ""));
    }

    /**
     * Any exception while parsing or reading the articles is caught and reported with a toast. In
     * that case the list keeps whatever adapter it already had.
     */
    private void getArticles(String response) {
        try {
            JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
            ArrayList<Article> articles = jsonObject.getArticles();

            // Send articles to recycler view adapter to display posts
            showArticles(articles);
        } catch (Exception ignored) {
            Toast.makeText(context, R.string.error_showing_feed, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each call installs a new adapter and layout manager, replacing whatever the list showed
     * before.
     */
    private void showArticles(ArrayList<Article> articles) {
        FeedAdapter adapter = new FeedAdapter(context, articles);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops Volley from delivering a response, so neither callback runs against a
        // view that is being destroyed.
        if (stringRequest != null) {
            stringRequest.cancel();
        }
        super.onDestroyView();
    }
}
