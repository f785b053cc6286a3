package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's Format (the served player, 2.19.1, holds it beside a Metadata that lacks
 * the first commit's Metadata.a and appendMetadata): the description of one media track's format,
 * which playback errors and renderer callbacks carry.
 */
public final class Format {
}
