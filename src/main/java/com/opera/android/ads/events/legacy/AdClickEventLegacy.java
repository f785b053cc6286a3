/*
 * Legacy click event built from an ExpiringItem, a mode and a rewarded flag, with null as the
 * second superclass argument.
 */
package com.opera.android.ads.events.legacy;

import unnamed.AdRequestKey;
import unnamed.ExpiringItem;
import unnamed.ModeType;

public final class AdClickEventLegacy extends AdRequestKey {
    public AdClickEventLegacy(ExpiringItem config, boolean isRewarded,
                              ModeType mode) {
        super(config, null, mode, isRewarded);
    }
}
