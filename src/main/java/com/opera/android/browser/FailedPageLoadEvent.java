/*
 * Tab event describing a failed page load: the URL, an error type, the failure reason, a status
 * code and a privacy flag, all set at construction.
 */
package com.opera.android.browser;

import unnamed.IntValueEnum3;
import unnamed.LoadFailureReason;
import unnamed.Tab;
import unnamed.TabEvent;

public class FailedPageLoadEvent extends TabEvent {
    public final String url;
    public final IntValueEnum3 errorType;
    public final LoadFailureReason source;
    public final int statusCode;
    public final Boolean isPrivate;

    public FailedPageLoadEvent(Tab tab, String url, IntValueEnum3 errorType, LoadFailureReason source, int statusCode, Boolean isPrivate) {
        super(tab);
        this.url = url;
        this.errorType = errorType;
        this.source = source;
        this.statusCode = statusCode;
        this.isPrivate = isPrivate;
    }

    public static FailedPageLoadEvent create(Tab tab, String url, LoadFailureReason source, int type, Boolean isPrivate) {
        // The int argument becomes statusCode, and errorType is always IntValueEnum3.ZERO for
        // events built here.
        return new FailedPageLoadEvent(tab, url, IntValueEnum3.ZERO, source, type, isPrivate);
    }
}
