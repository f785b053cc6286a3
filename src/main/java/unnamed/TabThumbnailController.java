package unnamed;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * One tab's cell in the tab gallery: the tab's screenshot as a texture (primaryCache, and
 * secondaryCache for the faded picture used in the private-mode transition), and the animations
 * the renderer polls each frame: fadeIn is the cell's horizontal position, fadeOut its vertical
 * drag offset (dragging a tab away), hover its opacity when it shows or hides, and press its
 * appearance when a new tab comes in. Until a screenshot arrives the cell is a placeholder.
 */
public class TabThumbnailController {
    public static final Interpolator ZOOM_INTERPOLATOR = new DecelerateInterpolator(1.5f);
    /** A failed screenshot request is tried again after this long. */
    public static final long RETRY_DELAY_MS = 500;

    public interface Listener {
        void onThumbnailUpdated(TabThumbnailController thumbnail);
    }

    public final Tab tab;
    public final Listener listener;
    public final TabGalleryRenderer.Dimensions layoutMetrics;
    public final GestureHost gestureHost;
    public final TextureBitmap primaryCache;
    public final TextureBitmap secondaryCache;
    public final FloatAnimator fadeInAnimator = new FloatAnimator();
    public final FloatAnimator fadeOutAnimator = new FloatAnimator();
    public final FloatAnimator hoverAnimator = new FloatAnimator();
    public final FloatAnimator pressAnimator = new FloatAnimator();
    public final RetryHandler retryHandler = new RetryHandler();

    /** Whether the cell is the current tab's, the one that the gallery zooms out of and into. */
    public boolean isPrivate;
    public boolean hasPlaceholder = true;
    public boolean needsRefresh;
    public boolean requestPending;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float fitScaleX = 1.0f;
    public float fitScaleY = 1.0f;

    public TabThumbnailController(Tab tab, ScreenshotSource textureManager, Listener listener,
            TabGalleryRenderer.Dimensions layoutMetrics, GestureHost gestureHost) {
        this.tab = tab;
        this.listener = listener;
        this.layoutMetrics = layoutMetrics;
        this.gestureHost = gestureHost;
        this.primaryCache = new TextureBitmap(textureManager);
        this.secondaryCache = new TextureBitmap(textureManager);
        this.isPrivate = tab.isActive();
        hoverAnimator.setValueImmediately(0.0f);
        pressAnimator.setValueImmediately(1.0f);
    }

    public float getFadeInProgress() {
        return fadeInAnimator.getCurrentValue();
    }

    public float getFadeOutProgress() {
        return fadeOutAnimator.getCurrentValue();
    }

    /** How opaque the cell is drawn: shown (hover) and come in (press). */
    public float getOpacity() {
        return hoverAnimator.getCurrentValue() * pressAnimator.getCurrentValue();
    }

    /** Shows or hides the cell, fading when animated; a shown cell without a picture asks for one. */
    public void setVisible(boolean visible, boolean animate) {
        float target = visible ? 1.0f : 0.0f;
        if (animate) {
            hoverAnimator.animateTo(target);
        } else {
            hoverAnimator.setValueImmediately(target);
        }
        if (visible && (hasPlaceholder || needsRefresh)) {
            requestScreenshot();
        }
    }

    /** Drops any drag offset: the cell goes back into the row. */
    public void collapse() {
        fadeOutAnimator.setValueImmediately(0.0f);
    }

    public void updatePrivacy() {
        isPrivate = tab.isActive();
    }

    /** Asks the tab for its current screenshot; the answer comes to setBitmap (or a retry). */
    public void requestScreenshot() {
        needsRefresh = true;
        TabThumbnail thumbnail = tab.getThumbnail();
        if (thumbnail == null || requestPending) {
            return;
        }
        requestPending = true;
        thumbnail.requestBitmap(new ResponseConsumer(this));
    }

    /** Asks again if the cell still has no up-to-date picture. */
    public void scheduleRetry() {
        if (hasPlaceholder || needsRefresh) {
            requestScreenshot();
        }
    }

    public synchronized void setBitmap(CachedBitmap bitmap) {
        requestPending = false;
        primaryCache.setBitmap(bitmap);
        hasPlaceholder = bitmap == null;
        needsRefresh = false;
        updateScale();
    }

    /**
     * The texture is drawn over the whole cell (scale 1); fit scales show only the part of the
     * screenshot that the cell's size covers, when the screenshot is bigger than the cell.
     */
    public synchronized void updateScale() {
        int width = primaryCache.getWidth();
        int height = primaryCache.getHeight();
        scaleX = 1.0f;
        scaleY = 1.0f;
        if (width <= 0 || height <= 0 || layoutMetrics.width <= 0 || layoutMetrics.height <= 0) {
            fitScaleX = 1.0f;
            fitScaleY = 1.0f;
            return;
        }
        fitScaleX = Math.min(1.0f, (float) layoutMetrics.width / width);
        fitScaleY = Math.min(1.0f, (float) layoutMetrics.height / height);
    }

    /** Frees the textures; with clear, the cell goes back to a placeholder. */
    public synchronized void release(boolean clear) {
        primaryCache.release();
        secondaryCache.release();
        requestPending = false;
        if (clear) {
            hasPlaceholder = true;
        }
    }

    /** Tries the screenshot request again a little later. */
    public class RetryHandler implements Runnable {
        public void retry() {
            requestPending = false;
            MainThread.mainHandler.removeCallbacks(this);
            MainThread.postDelayed(this, RETRY_DELAY_MS);
        }

        @Override
        public void run() {
            scheduleRetry();
        }
    }
}
