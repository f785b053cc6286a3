package com.opera.android.sync;

/**
 * Posted when native sync reports a new state.
 */
public class SyncStatusEvent {
    public final int state;

    public SyncStatusEvent(int state) {
        this.state = state;
    }
}
