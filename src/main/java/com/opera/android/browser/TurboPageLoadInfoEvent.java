/*
 * Event naming a page-load stage and a time; the constructor keeps neither value.
 */
package com.opera.android.browser;

public class TurboPageLoadInfoEvent {
    public enum PageLoadStage {
        Perceived,
        Actual,
        Finished
    }

    public TurboPageLoadInfoEvent(PageLoadStage stage, long timeMillis) {

    }
}
