package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's Format (the player library is not served by Maven Central): the
 * description of one media track's format, which playback errors and renderer callbacks carry.
 */
public final class Format {
}
