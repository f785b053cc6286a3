/*
 * Handles the app moving to the background on the worker thread. It sets the stored background
 * flag when that flag is enabled. Unless measurement is restricted, it stops the engagement timer,
 * records the elapsed engagement time and current screen, and records engagement. Finally it logs
 * an "_ab" event with origin "auto" at the task's start time, whatever the earlier branches did.
 */
package unnamed;

import android.os.Bundle;

public final class AppBackgroundRunnable implements Runnable {
    public final TimestampedTask task;

    public AppBackgroundRunnable(TimestampedTask dispatchData) {
        this.task = dispatchData;
    }

    @Override
    public final void run() {
        TimestampedTask dispatchData = this.task;
        String origin = "auto";
        String name = "_ab";
        long startTime = dispatchData.startTime;
        TimestampedTask current = dispatchData;
        ActionController owner = current.owner;
        long endTime = current.endTime;
        // The thread is checked before any shared measurement state is read or changed.
        owner.host.checkOnWorkerThread();
        owner.host.logger().verbose.log("Application going to the background");

        if (owner.host.app.config.isEnabled(MeasurementFlags.TRACK_BACKGROUND_STATE)) {
            owner.host.preferences().backgroundFlag.set(true);
        }


        Bundle bundle = new Bundle();
        // When restricted, none of the engagement steps run and the event is still logged, with an
        // empty bundle.
        if (!owner.host.app.config.isRestricted()) {
            owner.host.engagement.timer.cancel();
            boolean enableUserEngagementMeasurement = owner.host.app.config.isEnabled(MeasurementFlags.USER_ENGAGEMENT);
            if (enableUserEngagementMeasurement) {
                UserEngagementTracker page = owner.host.engagement;
                // Example: lastEngagementTime 1000 and endTime 4000 give _et 3000;
                // lastEngagementTime then becomes 4000, so the next measurement starts from there.
                long elapsed = endTime - page.lastEngagementTime;
                page.lastEngagementTime = endTime;
                bundle.putLong("_et", elapsed);
                PendingTaskHolder screens = owner.host.screens();
                PendingTaskHolder.addScreenParams(screens.currentScreen(true), bundle, true);
            }

            owner.host.recordEngagement(false, enableUserEngagementMeasurement, endTime);
        }
        owner.host.events().logEvent(origin, name, startTime, bundle);
    }
}
