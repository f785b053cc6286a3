/*
 * Supplies VisibilityState through defaults built on the ad-specific members. Tracking and closing
 * map onto isDisabled, the minimum visible percent and milliseconds onto the thresholds, and
 * appear and disappear onto onViewVisible and onViewHidden. Implementers supply only the
 * ad-specific members.
 */
package unnamed;

import android.view.View;

/**
 * What an ad view tells its impression tracker (ViewTransitionController): the VisibilityState
 * answers come from the ad's own visibility rules.
 */
public interface AdEventListener2 extends VisibilityState {
    boolean isTrackingEnabled();

    void markClosed();

    boolean isClosed();

    Integer getAdPosition();

    int getAdIndex();

    void onViewVisible(View view);

    void onViewHidden(View view);

    void onAdDestroy();

    int getMinVisibleMs();

    int getMinVisiblePercent();

    @Override
    default boolean isDisabled() {
        // Tracking stops once the ad is closed, even while tracking stays enabled.
        return !isTrackingEnabled() || isClosed();
    }

    @Override
    default int getMinThreshold() {
        return getMinVisiblePercent();
    }

    @Override
    default int getMaxThreshold() {
        return 0;
    }

    @Override
    default int getMinPixels() {
        return 1;
    }

    @Override
    default int getMinVisibleMillis() {
        return getMinVisibleMs();
    }

    @Override
    default boolean isRepeatable() {
        return false;
    }

    @Override
    default void onAppeared(View view) {
        onViewVisible(view);
    }

    @Override
    default void markAppeared() {
    }

    @Override
    default void onDisappeared(View view) {
        onViewHidden(view);
    }

    @Override
    default void dispatch() {
    }
}
