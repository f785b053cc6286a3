/*
 * Holds a shared singleton and an event value type that carries one integer stats key. Two events
 * are equal exactly when their keys match, so they behave as plain values wherever events are
 * compared or hashed.
 */
package com.opera.android.hype.stats;

import unnamed.StringUtils;

public final class HypeOpeningStatsModel {
    /**
     * Single shared instance; the class holds no other state.
     */
    public static final HypeOpeningStatsModel instance = new HypeOpeningStatsModel();

    public static final class HypeOpeningStatsIncrementEvent {
        public final int aggroKey;

        public HypeOpeningStatsIncrementEvent(int aggroKey) {
            this.aggroKey = aggroKey;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof HypeOpeningStatsIncrementEvent) || this.aggroKey != ((HypeOpeningStatsIncrementEvent) obj).aggroKey) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return this.aggroKey;
        }

        public String toString() {
            return StringUtils.appendAndToString(StringUtils.newBuilder("HypeOpeningStatsIncrementEvent(aggroKey="), this.aggroKey, ")");
        }
    }
}
