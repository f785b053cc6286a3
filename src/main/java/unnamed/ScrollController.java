/*
 * Scroll state built around an Android Scroller with an accelerate-decelerate interpolator, plus
 * thresholds taken from the view width and screen density. Positions read from the scroller are
 * bounded per axis by the target and forward arrays, where slot 0 is used for X and slot 1 for Y.
 */
package unnamed;

import android.content.Context;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Scroller;

public class ScrollController {
    public boolean snapReleased;
    public final Scroller flingScroller;
    public int pendingOffset;
    public int snapRight;
    public int snapLeft;
    public int viewportWidth;

    public final int minFlingVelocity;
    public final int snapSlop;
    public final int velocityUnit;
    public final int[] current = new int[2];
    public final int[] target = new int[2];
    public final boolean[] forward = new boolean[2];

    public ScrollController(Context context, int width) {
        flingScroller = new Scroller(context, new AccelerateDecelerateInterpolator());
        // Takes the screen's densityDpi directly as the value, for example 480 on such a screen.
        minFlingVelocity = context.getResources().getDisplayMetrics().densityDpi;
        // snapSlop is 10% of width, e.g. 400 gives 40.
        snapSlop = width * 10 / 100;
        // Widths above 200 give a quarter of the width, for example 400 gives 100; smaller widths
        // get 50.
        velocityUnit = width > 200 ? width * 50 / 200 : 50;
    }

    /**
     * For values {10, 20} and index 5, a delta of 3 turns them into {10, 25} and returns true,
     * while a delta of -1 turns them into {5, 20} and returns false.
     */
    public final boolean extendBounds(int delta, int[] values, int index) {
        boolean useMax;
        if (delta >= 0) {
            useMax = true;
            values[1] = values[1] + index;
        } else {
            useMax = false;
            values[0] = values[0] - index;
        }
        return useMax;
    }

    public final int clamp(int value, int min, int max) {
        // Only a lower bound is applied, the smaller of min and max: clamp(-3, 0, 10) is 0, while
        // clamp(15, 0, 10) stays 15.
        return Math.max(value, Math.min(min, max));
    }

    public final int clampToEdge(int value, boolean max) {
        int i = 0;
        boolean[] flags = this.forward;
        // max selects slot 0, otherwise slot 1. A set forward entry caps the value from above,
        // otherwise the bound acts as a floor.
        if (!max) {
            i = 1;
        }
        // For example, with target 100, a set flag turns 120 into 100, while a cleared flag turns
        // 80 into 100.
        return flags[i] ? Math.min(value, this.target[i]) : Math.max(value, this.target[i]);
    }

    public void reset() {
        flingScroller.forceFinished(true);
    }

    public final int currentPosition(boolean axisX) {
        // Reads the scroller's current X or Y and bounds it with the matching slot: true picks
        // slot 0 and false picks slot 1.
        return clampToEdge(axisX ? this.flingScroller.getCurrX() : this.flingScroller.getCurrY(), axisX);
    }

    public boolean isFinished() {
        return flingScroller.isFinished();
    }
}
