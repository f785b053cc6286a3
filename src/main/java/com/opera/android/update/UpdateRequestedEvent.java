/*
 * An event recording where an update request came from; each source carries a fixed integer code.
 */
package com.opera.android.update;

public class UpdateRequestedEvent {

    public final Source source;

    public enum Source {
        GOOGLE_PLAY_CORE_LIBRARY(56),
        DYNAMIC_CONTENT_CHANNEL(55),
        ;

        public final int code;
        Source(int code) {
            this.code = code;
        }
    }

    public UpdateRequestedEvent(Source source) {
        this.source = source;
    }
}
