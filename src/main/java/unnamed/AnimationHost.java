package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

/**
 * The fast-scroll thumb of the page view. A fast fling on a long page slides the thumb in at the
 * right edge of the clip rectangle; it slides out again a while after the last fling. The native
 * renderer draws it from {@link #thumbState}, {@link #getThumbRect} and {@link #getThumbOffset}.
 */
public class AnimationHost {
    public enum State {
        HIDDEN,
        VISIBLE,
        HIDING
    }

    /** The scrolled view that the thumb stands for. */
    public interface ScrollTarget {
        void invalidate();

        /** The scroll position, 0 at the top. */
        int getScrollOffset();

        void onScrollStart();

        void onScrollEnd();

        /** The largest scroll position. */
        int getScrollExtent();

        void stopScroll();

        void scrollTo(int y);
    }

    /** Told of every frame of the thumb's slide. */
    public interface UpdateListener {
        void onUpdate();
    }

    static final long HIDE_DELAY_MS = 1500;
    static final long SLIDE_MS = 200;
    // A fling slower than this (dp per second) does not call the thumb.
    static final float MIN_FLING_DP = 1500;
    // The page must be at least this many screens long for the thumb to be worth it.
    static final int MIN_SCREENS = 4;

    public final ScrollTarget target;
    public final UpdateListener updateListener;
    /** The area the thumb moves in, in view pixels. */
    public final Rect clipRect = new Rect();
    public final int thumbWidth;
    public final int thumbHeight;
    public final float minFlingVelocity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable hideRunnable = this::hide;

    /** -1 while no thumb is shown, else 0. */
    public int thumbState = -1;
    public State state = State.HIDDEN;
    /** The thumb's last top edge, -1 while hidden. */
    public int position = -1;
    /** The running slide; its value is the hidden fraction, 0 fully in, 1 fully out. */
    public ValueAnimator animator;
    /** While the thumb is dragged: how far below the thumb's top the pointer took hold, else -1. */
    public int dragOffset = -1;

    public AnimationHost(Context context, final ScrollTarget target) {
        this.target = target;
        this.updateListener = target::invalidate;
        float density = context.getResources().getDisplayMetrics().density;
        this.thumbWidth = Math.round(24 * density);
        this.thumbHeight = Math.round(48 * density);
        this.minFlingVelocity = MIN_FLING_DP * density;
    }

    public void fling(float velocityY) {
        int viewport = clipRect.height();
        if (Math.abs(velocityY) < minFlingVelocity || viewport <= 0
                || target.getScrollExtent() < MIN_SCREENS * viewport) {
            return;
        }
        show();
    }

    public void show() {
        handler.removeCallbacks(hideRunnable);
        if (state != State.VISIBLE) {
            float from = hiddenFraction();
            cancelAnimator();
            state = State.VISIBLE;
            thumbState = 0;
            ValueAnimator slide = slide(from, 0f);
            slide.addListener(new AnimatorEndClearer(this));
            animator = slide;
            slide.start();
        }
        handler.postDelayed(hideRunnable, HIDE_DELAY_MS);
    }

    public void hide() {
        handler.removeCallbacks(hideRunnable);
        if (state != State.VISIBLE) {
            return;
        }
        float from = hiddenFraction();
        cancelAnimator();
        state = State.HIDING;
        ValueAnimator slide = slide(from, 1f);
        slide.addListener(new HideAnimationListener(this));
        slide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (state == State.HIDDEN) {
                    thumbState = -1;
                    target.invalidate();
                }
            }
        });
        animator = slide;
        slide.start();
    }

    /**
     * Lets the shown thumb be dragged: a down on it takes hold, moves scroll the target to the
     * matching position, and up or cancel lets go. Answers whether the event was taken.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        int y = Math.round(event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (state != State.VISIBLE) {
                    return false;
                }
                Rect thumb = new Rect();
                getThumbRect(thumb);
                if (!thumb.contains(Math.round(event.getX()), y)) {
                    return false;
                }
                dragOffset = y - thumb.top;
                // The thumb stays while held; the hide timer starts again on release.
                handler.removeCallbacks(hideRunnable);
                target.stopScroll();
                target.onScrollStart();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (dragOffset < 0) {
                    return false;
                }
                int track = clipRect.height() - thumbHeight;
                float fraction = track <= 0 ? 0f : (float) (y - dragOffset - clipRect.top) / track;
                fraction = Math.max(0f, Math.min(1f, fraction));
                target.scrollTo(Math.round(fraction * target.getScrollExtent()));
                target.invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (dragOffset < 0) {
                    return false;
                }
                dragOffset = -1;
                target.onScrollEnd();
                handler.postDelayed(hideRunnable, HIDE_DELAY_MS);
                return true;
            }
            default:
                return dragOffset >= 0;
        }
    }

    /** Where the thumb stands for the current scroll position. */
    public void getThumbRect(Rect out) {
        int extent = target.getScrollExtent();
        float fraction = extent <= 0 ? 0f : (float) target.getScrollOffset() / extent;
        fraction = Math.max(0f, Math.min(1f, fraction));
        int top = clipRect.top + Math.round((clipRect.height() - thumbHeight) * fraction);
        position = top;
        out.set(clipRect.right - thumbWidth, top, clipRect.right, top + thumbHeight);
    }

    /** How far the thumb is slid out to the right, in pixels. */
    public int getThumbOffset() {
        return Math.round(hiddenFraction() * thumbWidth);
    }

    float hiddenFraction() {
        ValueAnimator running = animator;
        if (running != null) {
            return (Float) running.getAnimatedValue();
        }
        return state == State.VISIBLE ? 0f : 1f;
    }

    ValueAnimator slide(float from, float to) {
        ValueAnimator slide = ValueAnimator.ofFloat(from, to);
        slide.setEvaluator(new ClampedFloatEvaluator(this));
        slide.setDuration(SLIDE_MS);
        slide.addUpdateListener(new AnimationUpdateForwarder(this));
        return slide;
    }

    void cancelAnimator() {
        ValueAnimator running = animator;
        if (running != null) {
            running.cancel();
            animator = null;
        }
    }
}
