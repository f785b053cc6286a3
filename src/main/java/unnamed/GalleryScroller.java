package unnamed;

import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scrolls the tab gallery: flings, plain scrolls to a position and timed scrolls along a given
 * curve. {@link #computeScrollOffset} moves {@link #currX} along the running scroll.
 */
public class GalleryScroller {
    /** Told about the gallery's scrolling. */
    public interface Listener {
    }

    public final Listener listener;
    /** Flings and plain scrolls, on the default curve. */
    public final Scroller defaultScroller = new Scroller(AppContext.context);
    /** The running scroll: the default one, or the one of the last {@link #animateScroll}. */
    public Scroller active = defaultScroller;
    public int currX;

    public GalleryScroller(Listener listener) {
        this.listener = listener;
    }

    public void fling(int startX, int startY, int velocityX, int velocityY) {
        active.forceFinished(true);
        active = defaultScroller;
        active.fling(startX, startY, velocityX, velocityY,
                Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    /** Scrolls from (fromX, fromY) to (toX, toY) on the default curve and duration. */
    public void startScroll(int fromX, int fromY, int toX, int toY) {
        active.forceFinished(true);
        active = defaultScroller;
        active.startScroll(fromX, fromY, toX - fromX, toY - fromY);
    }

    /** Scrolls from (fromX, fromY) to (toX, toY) along the interpolator, in durationMs. */
    public void animateScroll(int fromX, int fromY, int toX, int toY, Interpolator interpolator,
                              int durationMs) {
        active.forceFinished(true);
        active = new Scroller(AppContext.context, interpolator);
        active.startScroll(fromX, fromY, toX - fromX, toY - fromY, durationMs);
    }

    public boolean computeScrollOffset() {
        boolean running = active.computeScrollOffset();
        currX = active.getCurrX();
        return running;
    }

    public int getFinalX() {
        return active.getFinalX();
    }

    public int getFinalY() {
        return active.getFinalY();
    }

    public boolean isFinished() {
        return active.isFinished();
    }

    public void forceFinished() {
        active.forceFinished(true);
    }
}
