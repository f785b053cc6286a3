/*
 * Event asking to show the start page with a given ReloadPolicy; the no-argument constructor
 * passes ReloadPolicy.NO.
 */
package com.opera.android;

import com.opera.android.browser.BrowserGotoOperation;

public class ShowStartPageOperation {
    public final BrowserGotoOperation.ReloadPolicy gotoMode;

    public ShowStartPageOperation() {
        this(BrowserGotoOperation.ReloadPolicy.NO);
    }

    public ShowStartPageOperation(BrowserGotoOperation.ReloadPolicy gotoMode) {
        this.gotoMode = gotoMode;
    }
}
