package unnamed;

/**
 * The pixel formats of the NDK's android/bitmap.h (codes 0, 1, 4, 7 and 8 there).
 */
public enum AndroidBitmapFormat {
    ANDROID_BITMAP_FORMAT_NONE,
    ANDROID_BITMAP_FORMAT_RGBA_8888,
    ANDROID_BITMAP_FORMAT_RGB_565,
    ANDROID_BITMAP_FORMAT_RGBA_4444,
    ANDROID_BITMAP_FORMAT_A_8
}
