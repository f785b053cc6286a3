package com.opera.android.freemusic.statistics;

import unnamed.FreeMusicSource;

/** Posted on the event bus when a free music track starts playing. */
public class FreeMusicPlaybackEvent {
    /** The id of the track. */
    public final String origin;
    /** Where the playback was started. */
    public final FreeMusicSource type;

    public FreeMusicPlaybackEvent(String trackId, FreeMusicSource type) {
        this.origin = trackId;
        this.type = type;
    }
}
