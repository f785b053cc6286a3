/*
 * Legacy event for a filled ad opportunity, keyed by logging id, provider and mode, with null as
 * the third argument.
 */
package com.opera.android.ads.events.legacy;

import unnamed.AdProvider2;
import unnamed.LegacyAdEvent;
import unnamed.ModeType;

public final class FilledAdOpportunityEvent extends LegacyAdEvent {
    public FilledAdOpportunityEvent(String loggingId, AdProvider2 provider, ModeType mode) {
        super(loggingId, provider, null, mode);
    }
}
