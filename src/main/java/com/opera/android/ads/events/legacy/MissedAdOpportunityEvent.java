/*
 * Legacy event for a missed ad opportunity, keyed by logging id and mode; the provider and the
 * third argument are null.
 */
package com.opera.android.ads.events.legacy;

import unnamed.IndexedEnum;
import unnamed.LegacyAdEvent;
import unnamed.ModeType;

public final class MissedAdOpportunityEvent extends LegacyAdEvent {
    public final IndexedEnum reason = null;

    public MissedAdOpportunityEvent(String loggingId, ModeType mode) {
        super(loggingId, null, null, mode);
    }
}
