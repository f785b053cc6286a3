/*
 * Immutable stats event pairing a ValueGainType, whose constant carries a fixed int code, with a
 * weight that the only constructor always sets to 1.
 */
package com.opera.android.file_sharing.stats;

public class FileSharingValueGainEvent {
    public final ValueGainType type;

    public final int weight;

    public FileSharingValueGainEvent(ValueGainType type) {
        this.type = type;
        this.weight = 1;
    }

    public enum ValueGainType {
        FILES_SENT(7),
        FILES_RECEIVED(6),
        VIEW_OPENED(0),
        SESSION_ESTABLISHED(3);

        public final int value;

        ValueGainType(int value) {
            this.value = value;
        }
    }
}
