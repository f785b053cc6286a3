package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;

/**
 * A draggable scroll thumb over a scrolling view. The view draws thumbDrawables[thumbState] into
 * the bounds computeThumbBounds gives, at getAlpha(), and lets checkTouch see each touch first;
 * trackBounds is the area the thumb moves in, set by the view on layout. show() makes the thumb
 * appear (on a scroll); it fades out after a while unless it is held. Dragging the thumb scrolls
 * the view through its host. Without a host nothing is shown or handled.
 */
public class ScrollbarDrawer {

    /** The scrolling view as the thumb sees it. */
    public interface ScrollbarHost {
        void invalidateView();

        /** A drag on the thumb starts. */
        void onScrollStarted();

        /** How far the view scrolls, in pixels. */
        int getScrollRange();

        /** The thumb was dropped at the very top. */
        void flingToTop();

        void scrollToY(int y);

        void hideToolbar();
    }

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PRESSED = 1;
    /** How long the thumb stays after the last show(), then how long it takes to fade. */
    public static final long VISIBLE_MS = 1500, FADE_MS = 300;

    public final ScrollbarHost host;
    public final Drawable[] thumbDrawables;
    public final Rect thumbBounds = new Rect();
    public final Rect trackBounds = new Rect();
    /** -1 while no thumb is drawn. */
    public int thumbState = -1;
    public final int thumbWidth, thumbHeight;
    /** The scroll position the thumb stands for, 0 to the host's range. */
    public int position;
    public long shownAt;
    public int dragOffset;

    public ScrollbarDrawer(Context context, ScrollbarHost host) {
        this.host = host;
        float density = context.getResources().getDisplayMetrics().density;
        thumbWidth = Math.round(6 * density);
        thumbHeight = Math.round(48 * density);
        thumbDrawables = new Drawable[]{thumb(Color.argb(0x80, 0x60, 0x60, 0x60), density),
                thumb(Color.argb(0xc0, 0x30, 0x30, 0x30), density)};
    }

    private static Drawable thumb(int color, float density) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(3 * density);
        return drawable;
    }

    /** The view scrolled to y: the thumb follows and shows. */
    public void show(int y) {
        if (host == null) {
            return;
        }
        position = y;
        if (thumbState == -1) {
            thumbState = STATE_NORMAL;
        }
        shownAt = SystemClock.uptimeMillis();
        host.invalidateView();
    }

    /** True while the thumb is held: the view's own scroll changes wait. */
    public boolean isFrozen() {
        return thumbState == STATE_PRESSED;
    }

    /** A fling scrolls the view: the thumb shows again where it stands. */
    public void fling(float velocityY) {
        show(position);
    }

    /** 255 while shown or held, then fading to 0; 0 once hidden. */
    public int getAlpha() {
        if (thumbState == -1) {
            return 0;
        }
        if (thumbState == STATE_PRESSED) {
            return 255;
        }
        long age = SystemClock.uptimeMillis() - shownAt - VISIBLE_MS;
        if (age <= 0) {
            if (host != null) {
                host.invalidateView();
            }
            return 255;
        }
        if (age >= FADE_MS) {
            thumbState = -1;
            return 0;
        }
        if (host != null) {
            host.invalidateView();
        }
        return (int) (255 * (FADE_MS - age) / FADE_MS);
    }

    /** The thumb at the right edge of the track, placed by position over the host's range. */
    public void computeThumbBounds(Rect out) {
        int range = host != null ? host.getScrollRange() : 0;
        int travel = Math.max(0, trackBounds.height() - thumbHeight);
        int top = trackBounds.top + (range > 0 ? (int) ((long) travel * Math.min(position, range) / range) : 0);
        out.set(trackBounds.right - thumbWidth, top, trackBounds.right, top + thumbHeight);
    }

    /** Takes a touch that starts on the visible thumb, and the rest of that gesture. */
    public boolean checkTouch(MotionEvent event) {
        if (host == null) {
            return false;
        }
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (thumbState == -1) {
                    return false;
                }
                computeThumbBounds(thumbBounds);
                if (!thumbBounds.contains((int) event.getX(), y)) {
                    return false;
                }
                thumbState = STATE_PRESSED;
                dragOffset = y - thumbBounds.top;
                host.onScrollStarted();
                host.hideToolbar();
                host.invalidateView();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (thumbState != STATE_PRESSED) {
                    return false;
                }
                int travel = Math.max(1, trackBounds.height() - thumbHeight);
                int offset = Math.max(0, Math.min(travel, y - dragOffset - trackBounds.top));
                position = (int) ((long) host.getScrollRange() * offset / travel);
                host.scrollToY(position);
                host.invalidateView();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (thumbState != STATE_PRESSED) {
                    return false;
                }
                thumbState = STATE_NORMAL;
                shownAt = SystemClock.uptimeMillis();
                if (position == 0) {
                    host.flingToTop();
                }
                host.invalidateView();
                return true;
            default:
                return thumbState == STATE_PRESSED;
        }
    }
}
