package com.opera.android.search;

/**
 * Asks the browser to search for the query, as a web search or voice search intent does.
 */
public class SearchOperation {
    public final String query;

    public SearchOperation(String query) {
        this.query = query;
    }
}
