/*
 * View that draws a saved page's thumbnail scaled into its bounds, with a thin frame. Setting a
 * new item resets state and starts loading its thumbnail file through ImageLoader at the view's
 * size, and layout reloads when the size changes. A missing path shows a placeholder bitmap, while
 * an existing but empty file draws a text avatar built from the page URL instead. Each new load or
 * placeholder cancels the previous load first, so at most one request is in flight.
 */
package com.opera.android.favorites;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.opera.mini.pro.R;

import java.io.File;

import unnamed.AppContext;
import unnamed.AvatarModel;
import unnamed.CanvasDrawUtils;
import unnamed.ImageLoader;
import unnamed.SavedPageItem;
import unnamed.TextAvatar;
import unnamed.UrlColorResolver;

public class SavedPageThumbView extends View {
    /**
     * Drawing area from (0,0) to the view size, reset on each layout.
     */
    public final Rect bounds = new Rect();
    public SavedPageItem item;
    /**
     * Width the last load was requested for; 0 makes the next layout load again.
     */
    public int loadedWidth;
    /**
     * URL the current text avatar was built for, so a repeat layout with the same page does not
     * rebuild it.
     */
    public String path;
    public ImageLoader.RequestHandle loadTask;
    public Bitmap bitmap;
    public TextAvatar fallbackDrawable;

    public SavedPageThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Receives the loader result; a null bitmap falls back to the placeholder.
     */
    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        loadTask = null;
        if (bitmap == null) {
            showPlaceholder();
        }
        invalidate();
    }

    /**
     * Also drops the current bitmap, so onDraw shows the avatar, if any, until a new bitmap
     * arrives.
     */
    public final void cancelLoad() {
        if (loadTask != null) {
            ImageLoader.cancel(loadTask);
            loadTask = null;
        }

        bitmap = null;
    }

    /**
     * Decodes the placeholder resource unscaled in 16-bit RGB_565, which uses half the memory of
     * ARGB_8888.
     */
    public final void showPlaceholder() {
        cancelLoad();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false; // Do not scale for display density
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Resources resources = getResources();
        if (AppContext.getInstance() == null) {
            throw null;
        }
        bitmap = BitmapFactory.decodeResource(resources, R.drawable.placeholder, options);
        invalidate();
    }

    /**
     * Passing the same item does nothing. A different item clears the width, path and avatar so
     * the next load is not skipped as already done.
     */
    public void setItem(SavedPageItem page) {
        if (item != page) {
            item = page;
            loadedWidth = 0;
            cancelLoad();
            path = null;
            fallbackDrawable = null;

            if (item != null) {
                // This returns early until the view has a size; the first layout then loads
                // because loadedWidth is 0.
                loadThumbnail(true);
            }
            invalidate();
        }
    }

    public final void loadThumbnail(boolean force) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        String imageFile = item == null ? null : item.getThumbnailPath();
        if (TextUtils.isEmpty(imageFile)) {
            showPlaceholder();
            return;
        }
        File file = new File(imageFile);
        // An empty thumbnail file means no image was saved; draw a text avatar instead
        if (file.exists() && file.length() == 0) {
            String url = item.getUrl();
            // The avatar is rebuilt only when the URL changes, so a second layout with the same
            // item keeps it.
            if (!TextUtils.equals(path, url)) {
                UrlColorResolver colorResolver = new UrlColorResolver(getContext(), url);
                path = url;
                fallbackDrawable = new TextAvatar(getContext(), getWidth(), getHeight(), 0.0f,
                        colorResolver.color, AvatarModel.forUrl(getContext(), url));
                // Dropping the bitmap lets onDraw show the avatar.
                cancelLoad();
                invalidate();
            }
            return;
        }

        // Skips an unforced reload when the width matches the last request.
        if (!force && loadedWidth == getWidth()) {
            return;
        }
        loadedWidth = getWidth();

        cancelLoad();
        // The callback routes the result, null included, through setBitmap, which clears loadTask.
        loadTask = ImageLoader.load(AppContext.context, imageFile, getWidth(), getHeight(),
                40, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onResult(Bitmap bitmap, boolean fromCache) {
                        setBitmapFromLoader(SavedPageThumbView.this, bitmap, fromCache);
                    }
                });
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The bitmap takes precedence over the avatar, and the frame is stroked even when neither
        // is present.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, bounds, null);
        } else if (fallbackDrawable != null) {
            fallbackDrawable.draw(canvas);
        }
        CanvasDrawUtils.strokeRect(canvas, bounds.left, bounds.top, bounds.right, bounds.bottom, 1.0f, 0x33000000);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        bounds.set(0, 0, right - left, bottom - top);
        // A changed layout forces a reload at the new size.
        loadThumbnail(changed);
    }

    public static void setBitmapFromLoader(SavedPageThumbView view, Bitmap bitmap, boolean fromCache) {
        view.setBitmap(bitmap);
    }
}
