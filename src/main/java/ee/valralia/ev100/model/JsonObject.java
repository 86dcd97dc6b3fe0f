/*
 * The list starts empty, so an answer without the articles key still gives an empty list rather
 * than null.
 */
package ee.valralia.ev100.model;

import java.util.ArrayList;

/**
 * The feed's answer, as Gson reads it: {"articles": [{"title": ..., "text": ...}, ...]}.
 */
public class JsonObject {

    private ArrayList<Article> articles = new ArrayList<>();

    public ArrayList<Article> getArticles() {
        return articles;
    }
}
