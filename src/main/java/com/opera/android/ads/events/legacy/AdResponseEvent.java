/*
 * Legacy event for the response to an ad request, holding the request id and one of four
 * ResponseStatus values.
 */
package com.opera.android.ads.events.legacy;

import unnamed.AdProvider2;
import unnamed.LegacyAdEvent;
import unnamed.ModeType;

public final class AdResponseEvent extends LegacyAdEvent {
    public enum ResponseStatus {
        SUCCESSFUL,
        FAILED_GENERIC,
        FAILED_NO_FILL,
        DUPLICATE;
    }

    public final long requestId;
    public final ResponseStatus status;

    public AdResponseEvent(String loggingId, AdProvider2 provider, long requestId,
                           ResponseStatus status, String message) {
        // The mode passed up is always ModeType.NINE, and the third superclass argument is null.
        super(loggingId, provider, null, ModeType.NINE);
        this.requestId = requestId;
        this.status = status;
    }
}
