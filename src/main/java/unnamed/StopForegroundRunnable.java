/*
 * Stops the foreground service: it cancels the last foreground notification through the
 * dispatcher's callback, marks the service shut down, leaves the foreground on API 26 and later,
 * clears the static service reference and stops the service.
 */
package unnamed;

import androidx.work.Logger;

import android.os.Build;

import androidx.work.impl.foreground.SystemForegroundService;

public class StopForegroundRunnable implements Runnable {
    public final SystemForegroundService mService;

    public StopForegroundRunnable(SystemForegroundService service) {
        this.mService = service;
    }

    @Override // java.lang.Runnable
    public void run() {
        ForegroundDispatcher dispatcher = this.mService.mDispatcher;
        // Throwing null raises a NullPointerException when no dispatcher is set.
        if (dispatcher == null) {
            throw null;
        }
        Logger.get().info(ForegroundDispatcher.TAG, "Stopping foreground service");
        ForegroundDispatcher.Callback callback = dispatcher.callback;
        // Without a callback, nothing beyond the log line happens.
        if (callback != null) {
            ForegroundDetails lastInfo = dispatcher.lastForegroundInfo;
            if (lastInfo != null) {
                int notificationId = lastInfo.notificationId;
                ((SystemForegroundService) callback).cancelNotification(notificationId);
                // Cleared so a later run finds no notification to cancel.
                dispatcher.lastForegroundInfo = null;
            }
            SystemForegroundService service = (SystemForegroundService) dispatcher.callback;
            service.mIsShutdown = true;
            Logger.get().debug(SystemForegroundService.TAG, "All commands completed.");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                service.stopForeground(true);
            }
            SystemForegroundService.sForegroundService = null;
            service.stopSelf();
        }
    }
}
