package com.opera.android.deeplinks;

import unnamed.DeeplinkTarget;
import unnamed.NewsfeedUriResult;

/**
 * Immutable pairing of a resolved deeplink target with the newsfeed URI result it came from.
 */
public class DeeplinkResolutionEvent {
    public final DeeplinkTarget target;
    public final NewsfeedUriResult source;

    public DeeplinkResolutionEvent(DeeplinkTarget target, NewsfeedUriResult result) {
        this.target = target;
        this.source = result;
    }
}
