/*
 * Sends the given screen, tagged with the app's package name, through the owner's ConsentService,
 * then calls the owner's onScreenReported. A missing service or a RemoteException is logged as an
 * error and ends the run, so onScreenReported runs only after a successful send.
 */
package unnamed;

import android.os.RemoteException;

/**
 * Reports the current screen to the measurement service.
 */
public final class ScreenReportTask implements Runnable {
    /** The associated {@link AppMeasurement}. */
    public final AppMeasurement owner;

    /** The screen to report, or null. */
    public final ScreenInfo screen;

    public ScreenReportTask(AppMeasurement owner, ScreenInfo screen) {
        this.owner = owner;
        this.screen = screen;
    }

    @Override
    public final void run() {
        AppMeasurement measurement = this.owner;

        ConsentService service = measurement.service;
        if (service == null) {
            measurement.getLog().errors.log("Failed to send current screen to service");
            return;
        }

        try {

            String packageName = this.owner.host.context.getPackageName();

            if (screen == null) {
                // With no screen, the report carries id 0 and a null name and class.
                service.sendCurrentScreen(0, null, null, packageName);
            } else { // Report the screen view
                service.sendCurrentScreen(
                    this.screen.screenId,
                    this.screen.screenName,
                    this.screen.screenClass,
                    packageName);
            }
            this.owner.onScreenReported();
        } catch (RemoteException e) {
            this.owner.getLog().errors.logWithValue("Failed to send current screen to the service", e);
        }
    }
}
