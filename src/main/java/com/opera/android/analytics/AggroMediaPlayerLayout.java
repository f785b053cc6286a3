/*
 * Wire enum for the media player layout, mapping the codes 0 to 3 to shared constants.
 */
package com.opera.android.analytics;

import unnamed.BinaryMessage;
import unnamed.Exposed;

public final class AggroMediaPlayerLayout implements BinaryMessage.WireEnum {
    public static final AggroMediaPlayerLayout DEFAULT = new AggroMediaPlayerLayout(0);
    public static final AggroMediaPlayerLayout COMPACT = new AggroMediaPlayerLayout(1);
    public static final AggroMediaPlayerLayout EXPANDED = new AggroMediaPlayerLayout(2);
    public static final AggroMediaPlayerLayout FULLSCREEN = new AggroMediaPlayerLayout(3);
    public final int value;

    public AggroMediaPlayerLayout(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    @Exposed
    public static final AggroMediaPlayerLayout fromInt(int value) {
        switch(value) {
        case 0:
            return DEFAULT;
        case 1:
            return COMPACT;
        case 2:
            return EXPANDED;
        case 3:
            return FULLSCREEN;
        default:
            throw new IllegalArgumentException();
        }
    }
}
