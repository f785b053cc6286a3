package com.opera.android.startpage.events;

/**
 * Event asking to show a toast about a new news article.
 */
public class ShowNewArticleToast {

    /**
     * May be null; nothing here guards against it, so handlers must check before running it.
     */
    public Runnable clickAction;
}
