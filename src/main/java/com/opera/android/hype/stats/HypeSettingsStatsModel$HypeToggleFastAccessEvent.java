/*
 * Immutable event carrying whether a fast-access setting was switched on or off. Equality, hash
 * and text form all derive from that one boolean, so two events with the same value are
 * interchangeable.
 */
package com.opera.android.hype.stats;

import unnamed.StringUtils;

public final class HypeSettingsStatsModel$HypeToggleFastAccessEvent {
    public final boolean value;

    public HypeSettingsStatsModel$HypeToggleFastAccessEvent(boolean value) {
        this.value = value;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HypeSettingsStatsModel$HypeToggleFastAccessEvent)) {
            return false;
        }
        return this.value == ((HypeSettingsStatsModel$HypeToggleFastAccessEvent) obj).value;
    }

    public int hashCode() {
        // Maps true to 1 and false to 0, consistent with equals.
        return this.value ? 1 : 0;
    }

    public String toString() {
        return StringUtils.newBuilder("HypeToggleFastAccessEvent(value=").append(this.value).append(")").toString();
    }
}
