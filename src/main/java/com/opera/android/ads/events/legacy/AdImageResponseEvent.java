package com.opera.android.ads.events.legacy;

import unnamed.AdPlacement;
import unnamed.LegacyAdEvent;
import unnamed.ModeType;

public final class AdImageResponseEvent extends LegacyAdEvent {
    public final long requestId;

    public AdImageResponseEvent(AdPlacement opts, long requestId) {
        // Takes the ad key (the logging id) and provider from opts and always uses ModeType.NINE.
        super(opts.adKey, opts.provider, null, ModeType.NINE);
        this.requestId = requestId;
    }
}
