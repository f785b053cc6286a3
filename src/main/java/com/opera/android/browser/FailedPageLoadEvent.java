package com.opera.android.browser;

import unnamed.PageLoadSource;
import unnamed.PageLoadType;
import unnamed.Tab;
import unnamed.TabEvent;

public class FailedPageLoadEvent extends TabEvent {
    public final String url;
    public final PageLoadType errorType;
    public final PageLoadSource source;
    public final int statusCode;
    public final Boolean isPrivate;

    public FailedPageLoadEvent(Tab tab, String url, PageLoadType errorType, PageLoadSource source, int statusCode, Boolean isPrivate) {
        super(tab);
        this.url = url;
        this.errorType = errorType;
        this.source = source;
        this.statusCode = statusCode;
        this.isPrivate = isPrivate;
    }

    public static FailedPageLoadEvent create(Tab tab, String url, PageLoadSource source, int type, Boolean isPrivate) {
        // The int argument is stored as statusCode, and errorType is always ZERO here.
        return new FailedPageLoadEvent(tab, url, PageLoadType.ZERO, source, type, isPrivate);
    }
}
