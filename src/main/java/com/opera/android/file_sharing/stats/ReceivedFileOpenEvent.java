/*
 * Immutable event that holds one ContentTypes.ContentType, set once at construction, as its
 * source.
 */
package com.opera.android.file_sharing.stats;

import unnamed.ContentTypes;

public class ReceivedFileOpenEvent {
    public final ContentTypes.ContentType source;

    public ReceivedFileOpenEvent(ContentTypes.ContentType s) {
        this.source = s;
    }
}
