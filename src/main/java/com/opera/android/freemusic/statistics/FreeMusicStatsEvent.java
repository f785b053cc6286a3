package com.opera.android.freemusic.statistics;

/**
 * A free music stats event. The stats listener counts it in the free music record, in the field
 * whose number is the type's code.
 */
public class FreeMusicStatsEvent {

    public enum EventType {
        TAB_IMPRESSION(0),
        TAB_OPENED(1);

        public final int code;

        EventType(int code) {
            this.code = code;
        }
    }

    public final EventType type;

    public FreeMusicStatsEvent(EventType type) {
        this.type = type;
    }
}
