/*
 * Turns share and snapshot actions into integer stats keys and posts one IncrementEvent per key on
 * the EventBus. recordMethod and recordSource each map an enum ordinal to a fixed key.
 * recordSource also always posts key 1 first, and after the increments it forwards the given
 * ImageEditorStats object on the same bus.
 */
package com.opera.android.hype.stats;

import com.opera.hype.image.editor.stats.ImageEditorStats;

import kotlin.jvm.internal.Intrinsics;
import unnamed.WebSnapSource;
import unnamed.StringUtils;
import unnamed.EventBus;

public final class HypeWebSnapStatsModel {

    /**
     * Value event for one stats key; equal keys mean equal events.
     */
    public static final class IncrementEvent {
        public final int aggroKey;

        public IncrementEvent(int aggroKey) {
            this.aggroKey = aggroKey;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof IncrementEvent) || this.aggroKey != ((IncrementEvent) obj).aggroKey) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return this.aggroKey;
        }

        public String toString() {
            return StringUtils.appendAndToString(StringUtils.newBuilder("IncrementEvent(aggroKey="), this.aggroKey, ")");
        }
    }

    public enum ShareMethod {
        HYPE,
        OTHER
    }

    public static final void recordIncrement(int aggroKey) {
        EventBus.post(new IncrementEvent(aggroKey));
    }

    public static final void recordMethod(ShareMethod shareMethod) {
        Intrinsics.checkNotNullParameter(shareMethod, "method");
        // Branches on ordinal: HYPE (0) posts key 6 and OTHER (1) posts key 7, so reordering the
        // enum constants would swap the keys.
        int ordinal = shareMethod.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                recordIncrement(7);
            }
        } else {
            recordIncrement(6);
        }
    }

    public static final void recordSource(WebSnapSource source, ImageEditorStats imageEditorStats) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(imageEditorStats, "stats");
        recordIncrement(1);
        // Ordinal 0 adds key 2, ordinal 1 adds key 3 and ordinal 2 adds key 5; any other ordinal
        // adds only the base key 1 posted above.
        int ordinal = source.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    recordIncrement(5);
                }
            } else {
                recordIncrement(3);
            }
        } else {
            recordIncrement(2);
        }
        EventBus.post(imageEditorStats);
    }
}
