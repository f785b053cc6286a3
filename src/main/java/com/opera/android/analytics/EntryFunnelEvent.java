/*
 * Event marking an entry funnel step, stamped with wall-clock time at construction.
 */
package com.opera.android.analytics;

import unnamed.EntryFunnelStep;

public class EntryFunnelEvent {
    public final EntryFunnelStep funnel;
    public final long timestamp;

    public EntryFunnelEvent(EntryFunnelStep step) {
        this.funnel = step;
        this.timestamp = System.currentTimeMillis();
    }
}
