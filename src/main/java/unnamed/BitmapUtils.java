package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.io.FileDescriptor;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Bitmap creation and decoding that fails softly: a bitmap that does not fit in memory comes back
 * as null instead of an OutOfMemoryError. Decoding to a requested size samples the image down by a
 * power of two while both sides stay at least as large as asked.
 */
public final class BitmapUtils {

    /**
     * The canvas used to draw views off screen (for thumbnails); views that load their content
     * lazily compare against it to tell such a draw from a real one.
     */
    public static final Canvas placeholderCanvas = new Canvas();

    /** Held while decoding with the shared options, so one large decode runs at a time. */
    public static final ReentrantLock decodeLock = new ReentrantLock();

    private BitmapUtils() {
    }

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap createBitmap(int[] colors, int width, int height, Bitmap.Config config) {
        try {
            return Bitmap.createBitmap(colors, width, height, config);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Draws the drawable into a new bitmap of the given size; null when the size is empty or the
     * memory is short.
     */
    public static Bitmap fromDrawable(Drawable drawable, int width, int height) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && bitmap.getWidth() == width && bitmap.getHeight() == height) {
                return bitmap;
            }
        }
        Bitmap bitmap = createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            return null;
        }
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * A bitmap of the glyph named by the string resource (its text up to the first comma), in
     * the given colour, sized 24dp.
     */
    public static Bitmap createIconBitmap(Context context, int glyphRes, int colorRes) {
        String spec = context.getString(glyphRes);
        int comma = spec.indexOf(',');
        String text = comma < 0 ? spec : spec.substring(0, comma);
        int size = Math.round(24 * context.getResources().getDisplayMetrics().density);
        Bitmap bitmap = createBitmap(size, size, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            return null;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(context, colorRes));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = size / 2f - (metrics.ascent + metrics.descent) / 2f;
        new Canvas(bitmap).drawText(text, size / 2f, baseline, paint);
        return bitmap;
    }

    /**
     * A blurred disc of the given radius in the given colour, as a drawable whose bitmap leaves
     * room for the blur on every side.
     */
    public static Drawable createShadow(Resources resources, int color, float radius, float blur) {
        int side = (int) Math.ceil(2 * (radius + blur));
        Bitmap bitmap = createBitmap(side, side, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            return null;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        if (blur > 0) {
            paint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
        }
        new Canvas(bitmap).drawCircle(side / 2f, side / 2f, radius, paint);
        return new BitmapDrawable(resources, bitmap);
    }

    /**
     * Scales the bitmap to fit inside width x height, keeping its aspect ratio; a bitmap that
     * already fits is returned as it is.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w <= width && h <= height) {
            return bitmap;
        }
        float scale = Math.min((float) width / w, (float) height / h);
        int newWidth = Math.max(1, Math.round(w * scale));
        int newHeight = Math.max(1, Math.round(h * scale));
        try {
            return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** The bytes the bitmap's pixels take. */
    public static int getByteCount(Bitmap bitmap) {
        return bitmap == null ? 0 : bitmap.getRowBytes() * bitmap.getHeight();
    }

    /** The bytes allocated for the bitmap, which may exceed its pixels' when it was reused. */
    public static int getAllocationSize(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        return Math.max(bitmap.getAllocationByteCount(), getByteCount(bitmap));
    }

    /** Options for a full-size ARGB_8888 decode; a given object is reset to that. */
    public static BitmapFactory.Options createOptions(BitmapFactory.Options options) {
        if (options == null) {
            options = new BitmapFactory.Options();
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return options;
    }

    /**
     * The largest power of two that, dividing both sides, still leaves them at least the
     * requested size. A requested size of 0 or less places no limit on that side.
     */
    public static int computeSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sample = 1;
        if (width <= 0 || height <= 0) {
            return sample;
        }
        while (true) {
            int next = sample * 2;
            boolean widthOk = reqWidth <= 0 || width / next >= reqWidth;
            boolean heightOk = reqHeight <= 0 || height / next >= reqHeight;
            if ((reqWidth <= 0 && reqHeight <= 0) || !widthOk || !heightOk) {
                return sample;
            }
            sample = next;
        }
    }

    public static Bitmap decodeFile(String path, int width, int height, BitmapFactory.Options options) {
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = computeSampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap decodeFileDescriptor(FileDescriptor fd, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fd, null, options);
        options.inSampleSize = computeSampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeFileDescriptor(fd, null, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap decodeByteArray(byte[] bytes, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inSampleSize = computeSampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
