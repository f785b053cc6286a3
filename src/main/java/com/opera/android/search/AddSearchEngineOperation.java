package com.opera.android.search;

/** Asks to add the search form behind a link of the page (its url and the page title) as a search engine. */
public class AddSearchEngineOperation {
    public final String url;
    public final String title;

    public AddSearchEngineOperation(String url, String title) {
        this.url = url;
        this.title = title;
    }
}
