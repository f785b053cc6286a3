package unnamed;

import android.view.View;

/**
 * What ViewTransitionController needs to know about one tracked view: the visible share (percent)
 * and pixels that count as shown, how long it must stay shown, and what to do when it appears or
 * disappears.
 */
public interface VisibilityState {
    /** True when the view should not be tracked at all. */
    boolean isDisabled();

    /** Visible percentage at which the view counts as shown. */
    int getMinThreshold();

    /** Visible percentage to track up to; 0 or less tracks only the minimum. */
    int getMaxThreshold();

    /** Visible pixels at which the view counts as shown. */
    int getMinPixels();

    /** How long the view must stay shown before onAppeared, in milliseconds. */
    int getMinVisibleMillis();

    /** Whether the view keeps being tracked after it appeared or disappeared once. */
    boolean isRepeatable();

    void onAppeared(View view);

    void markAppeared();

    void onDisappeared(View view);

    /** Sends what onAppeared/onDisappeared recorded; called after the tracking pass. */
    void dispatch();
}
