package com.devbrackets.android.exomedia.core.video.scale;

/**
 * Stand-in for ExoMedia's video ScaleType (the served ExoMedia, 5.0.0, no longer has the 4.x video
 * view this enum belongs to): how a video is fitted into its view. The order is the one of the
 * layout attribute's values.
 */
public enum ScaleType {
    CENTER,
    CENTER_CROP,
    CENTER_INSIDE,
    FIT_CENTER,
    FIT_XY,
    NONE
}
