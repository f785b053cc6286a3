/*
 * Immutable holder that carries one audio player payload, set once at construction.
 */
package com.opera.android.mediaplayer;

import unnamed.AudioPlayerEventPayload;

public class AudioMediaPlayerEvent {

    public final AudioPlayerEventPayload payload;

    public AudioMediaPlayerEvent(AudioPlayerEventPayload payload) {
        this.payload = payload;
    }
}
