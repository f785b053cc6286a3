/*
 * Holds the StatsContainer that stats are written to, plus an immutable key/value event type. The
 * constructor rejects a null container before storing it.
 */
package com.opera.android.hype.stats;

import kotlin.jvm.internal.Intrinsics;
import unnamed.StatsContainer;
import unnamed.StringUtils;

public final class HypeStatsHandler {
    public final StatsContainer stats;

    /**
     * Pairs an integer dimension key with an integer value; both fields decide equality and the
     * hash.
     */
    public static final class HypeAggroDimensionEvent {
        public final int key;
        public final int value;

        public HypeAggroDimensionEvent(int key, int value) {
            this.key = key;
            this.value = value;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof HypeAggroDimensionEvent)) {
                return false;
            }
            HypeAggroDimensionEvent hypeAggroDimensionEvent = (HypeAggroDimensionEvent) obj;
            if (this.key == hypeAggroDimensionEvent.key && this.value == hypeAggroDimensionEvent.value) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            // Combines both fields as key * 31 + value, so key 2 with value 5 hashes to 67;
            // overflow wraps silently and only changes the hash spread.
            return (this.key * 31) + this.value;
        }

        public String toString() {
            StringBuilder builder = StringUtils.newBuilder("HypeAggroDimensionEvent(key=");
            builder.append(this.key);
            builder.append(", value=");
            return StringUtils.appendAndToString(builder, this.value, ")");
        }
    }

    public HypeStatsHandler(StatsContainer aggroOSPAccessHelper) {
        Intrinsics.checkNotNullParameter(aggroOSPAccessHelper, "aggroOSPAccessHelper");
        this.stats = aggroOSPAccessHelper;
    }
}
