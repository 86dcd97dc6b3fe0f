/*
 * Adapts a list of articles to a RecyclerView: each row is inflated from the article item layout,
 * its ViewHolder looks up the title and text views once, and binding copies the article at that
 * position into them.
 */
package ee.valralia.ev100.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ee.valralia.ev100.R;
import ee.valralia.ev100.model.Article;

import java.util.ArrayList;

/**
 * Lists the feed's articles, each with its title and text.
 */
public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.ViewHolder> {

    private Activity context;
    private ArrayList<Article> articles;

    /**
     * Keeps the given list itself, not a copy, so the item count and rows follow whatever the list
     * holds when the view next asks.
     */
    public FeedAdapter(Activity context, ArrayList<Article> articles) {
        this.context = context;
        this.articles = articles;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it, since RecyclerView adds rows itself.
        return new ViewHolder(context.getLayoutInflater().inflate(R.layout.item_article, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Article article = articles.get(position);
        holder.title.setText(article.getTitle());
        holder.text.setText(article.getText());
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            text = itemView.findViewById(R.id.text);
        }
    }
}
