package com.opera.ad.entity;

/**
 * Values that a tracking URL can take in: MacroExpander replaces a "{name}" in the URL with the
 * field of that name, so the field names are the macro names.
 */
public class Macros {
    /** Height of the ad view, in pixels. */
    public final int height;
    /** Width of the ad view, in pixels. */
    public final int width;
    /** Where the view was last touched, in view coordinates. */
    public final double x;
    public final double y;

    public Macros(int height, int width, double x, double y) {
        this.height = height;
        this.width = width;
        this.x = x;
        this.y = y;
    }
}
