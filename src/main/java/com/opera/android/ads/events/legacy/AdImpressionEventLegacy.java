/*
 * Legacy impression event built from an ExpiringItem, a mode and a rewarded flag; the mode comes
 * before the flag here.
 */
package com.opera.android.ads.events.legacy;

import unnamed.AdRequestKey;
import unnamed.ExpiringItem;
import unnamed.ModeType;

public final class AdImpressionEventLegacy extends AdRequestKey {
    public AdImpressionEventLegacy(ExpiringItem config,
                                   ModeType mode, boolean isRewarded) {
        super(config, null, mode, isRewarded);
    }
}
