package com.opera.android.deeplinks;

import unnamed.DeeplinkOrigin;
import unnamed.NewsfeedUriResult;

/**
 * Immutable pairing of how a deeplink resolved with where the deeplink came from.
 */
public class DeeplinkResolutionEvent {
    public final NewsfeedUriResult target;
    public final DeeplinkOrigin source;

    public DeeplinkResolutionEvent(NewsfeedUriResult target, DeeplinkOrigin origin) {
        this.target = target;
        this.source = origin;
    }
}
