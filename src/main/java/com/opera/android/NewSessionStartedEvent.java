package com.opera.android;

/**
 * Posted when a new user session starts: its start time, the end time of the previous session
 * (both in milliseconds), and the count the new session starts from.
 */
public class NewSessionStartedEvent {
    public final long startTime;
    public final long previousEnd;
    public final int initialCount;

    public NewSessionStartedEvent(long startTime, long previousEnd, int initialCount) {
        this.startTime = startTime;
        this.previousEnd = previousEnd;
        this.initialCount = initialCount;
    }
}
