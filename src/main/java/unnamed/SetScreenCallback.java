/*
 * Sends a current-screen update for an Activity through the host AnalyticsService. When run,
 * execute wraps the activity in an ObjectWrapper and passes it to host.service.setCurrentScreen
 * with the screen name, the screen class and the inherited timestamp.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

public final class SetScreenCallback extends AnalyticsService.MeasurementRunnable {
    public final AnalyticsService host;
    public final Activity activity;
    public final String screenName;
    public final String screenClass;

    @Override
    public final void execute() throws RemoteException {
        host.service.setCurrentScreen(new ObjectWrapper<>(activity), screenName, screenClass, timestamp);
    }

    public SetScreenCallback(AnalyticsService host, Activity activity, String screenName, String screenClass) {
        host.super(true);
        this.host = host;
        this.activity = activity;
        this.screenName = screenName;
        this.screenClass = screenClass;
    }
}
