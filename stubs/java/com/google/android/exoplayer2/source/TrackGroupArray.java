package com.google.android.exoplayer2.source;

/**
 * Stand-in for ExoPlayer's TrackGroupArray (the served player, 2.19.1, holds it beside a Metadata
 * that lacks the first commit's Metadata.a and appendMetadata): the track groups a media period
 * exposes; EMPTY is the one with none.
 */
public final class TrackGroupArray {
    public static final TrackGroupArray EMPTY = new TrackGroupArray();
}
