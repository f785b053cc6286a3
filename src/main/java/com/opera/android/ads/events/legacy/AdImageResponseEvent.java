package com.opera.android.ads.events.legacy;

import unnamed.ItemOptions;
import unnamed.LegacyAdEvent;
import unnamed.ModeType;

public final class AdImageResponseEvent extends LegacyAdEvent {
    public final long requestId;

    public AdImageResponseEvent(ItemOptions opts, long requestId) {
        // Takes the logging id and provider from opts and always uses ModeType.NINE.
        super(opts.loggingId, opts.provider, null, ModeType.NINE);
        this.requestId = requestId;
    }
}
