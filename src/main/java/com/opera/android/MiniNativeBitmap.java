/*
 * Java handle on a bitmap held by native code through a pointer, which each instance owns and
 * frees in finalize. Sizes and the blank check are read natively. getCursor copies the pixels into
 * a new Java bitmap, subList makes a scaled native copy, and get JPEG-encodes that Java copy into
 * a MiniNativeData.
 */
package com.opera.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.ByteArrayOutputStream;

import org.chromium.base.annotations.JNINamespace;

import unnamed.AndroidBitmapFormat;
import unnamed.AppUtils2;
import unnamed.BitmapAllocator;
import unnamed.BitmapSource;
import unnamed.ItemList3;

@JNINamespace("opera")
public class MiniNativeBitmap implements ItemList3 {
    public final long pointer;

    public MiniNativeBitmap(long pointer) {
        this.pointer = pointer;
    }

    @Override
    public long getOffset() {
        return pointer;
    }

    /**
     * size reports the native height and getCapacity the native width.
     */
    @Override
    public int size() {
        return nativeGetHeight(pointer);
    }

    @Override
    public int getCapacity() {
        return nativeGetWidth(pointer);
    }

    @Override
    public boolean isEmpty() {
        return nativeIsBlank(pointer);
    }

    @Override
    public BitmapAllocator getCursor() {
        // The native format code is mapped first to the AndroidBitmapFormat constant and then to a
        // Bitmap.Config; an unrecognised code leaves config null.
        int width = nativeGetWidth(pointer);
        int height = nativeGetHeight(pointer);
        AndroidBitmapFormat format;
        switch (nativeGetFormat(pointer)) {
            case 1:  // ANDROID_BITMAP_FORMAT_RGBA_8888:
                format = AndroidBitmapFormat.ANDROID_BITMAP_FORMAT_RGBA_8888;
                break;
            case 4:  // ANDROID_BITMAP_FORMAT_RGB_565:
                format = AndroidBitmapFormat.ANDROID_BITMAP_FORMAT_RGB_565;
                break;
            case 7:  // ANDROID_BITMAP_FORMAT_RGBA_4444:
                format = AndroidBitmapFormat.ANDROID_BITMAP_FORMAT_RGBA_4444;
                break;
            case 8:  // ANDROID_BITMAP_FORMAT_A_8:
                format = AndroidBitmapFormat.ANDROID_BITMAP_FORMAT_A_8;
                break;
            default:
                format = AndroidBitmapFormat.ANDROID_BITMAP_FORMAT_NONE;
        }

        Bitmap.Config config = null;
        switch (format) {
            case ANDROID_BITMAP_FORMAT_RGBA_8888:
                config = Bitmap.Config.ARGB_8888;
                break;
            case ANDROID_BITMAP_FORMAT_RGB_565:
                config = Bitmap.Config.RGB_565;
                break;
            case ANDROID_BITMAP_FORMAT_RGBA_4444:
                config = Bitmap.Config.ARGB_4444;
                break;
            case ANDROID_BITMAP_FORMAT_A_8:
                config = Bitmap.Config.ALPHA_8;
                break;
        }
        BitmapAllocator ret = BitmapAllocator.create(
                width, height, config, 0, false, "native");
        // A failed allocation or a failed native copy gives null, and in the copy case the
        // allocated bitmap is released before returning.
        if (ret == null)
            return null;
        if (!nativeCopy(pointer, ret.bitmap)) {
            ret.release();
            ret = null;
        }
        return ret;
    }

    @Override
    public void finalize() {
        // Destroys the native bitmap when this object is collected, so each pointer given to the
        // constructor belongs to that one instance.
        nativeDestroy(pointer);
    }

    @Override
    public ItemList3 subList(int width, int height) {
        // The scaled copy has its own pointer and therefore its own owner; a zero pointer from
        // native code means failure and gives null.
        final long newPointer = nativeCreateScaledFromNative(pointer, width, height);
        return newPointer != 0 ? new MiniNativeBitmap(newPointer) : null;
    }

    @Override
    public BitmapSource get(int quality) {
        BitmapAllocator dataBmp = getCursor();
        if (dataBmp == null)
            return null;

        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        BitmapSource result = null;

        // Example: on a 1080 by 1920 screen the redraw applies only to RGB_565 bitmaps wider than
        // 270 and taller than 480; if the ARGB_8888 allocation fails, the original is compressed
        // instead.
        if (dataBmp.bitmap.getConfig() == Bitmap.Config.RGB_565 &&
                dataBmp.getWidth() > AppUtils2.getScreenWidth() / 4 &&
                dataBmp.getHeight() > AppUtils2.getScreenHeight() / 4) {
            // Large RGB_565 bitmaps are drawn into an ARGB_8888 copy before compressing.
            BitmapAllocator dataBmp2 = BitmapAllocator.create(
                    dataBmp.getWidth(), dataBmp.getHeight(), Bitmap.Config.ARGB_8888, 0, false,
                    "encode workaround");
            if (dataBmp2 != null) {
                new Canvas(dataBmp2.bitmap).drawBitmap(dataBmp.bitmap, 0, 0, null);
                dataBmp.release();
                dataBmp = dataBmp2;
            }
        }

        // The working bitmap is released whether or not compression succeeds; on failure the
        // result stays null.
        if (dataBmp.bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream))
            result = new MiniNativeData(stream.toByteArray());
        dataBmp.release();
        return result;
    }

    public static native long nativeCreate(Bitmap bmp);
    public static native void nativeDestroy(long pointer);
    public static native void nativeReset(long nativePointer);
    public static native int nativeGetFormat(long nativePointer);
    public static native int nativeGetWidth(long nativePointer);
    public static native int nativeGetHeight(long nativePointer);
    public static native boolean nativeIsBlank(long nativePointer);
    public static native boolean nativeCopy(long nativePointer, Bitmap target);
    public static native long nativeCreateScaledFromNative(
            long nativePointer, int reqWidth, int reqHeight);
}
