/*
 * Keeps one static callback behind a shared lock. The first request made while no callback is held
 * reads the pending sync messages and passes them to the callback's SyncController. Later calls
 * only replace the callback, without reading again.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public class PermissionRequester2 {
    public static final Object LOCK = new Object();
    public static PermissionRequester2.PermissionCallback listener;

    public static void requestPermissions(Context context, PermissionRequester2.PermissionCallback listener) {
        synchronized (LOCK) {
            // Work is triggered only when the held callback changes from null; nothing here resets
            // it to null.
            boolean shouldActivateSync = PermissionRequester2.listener == null;
            PermissionRequester2.listener = listener;
            if (shouldActivateSync) {
                ArrayList<String> list = new ArrayList<>();
                boolean settingsLoaded = NotificationHelper.readPendingSyncMessages(context, list);
                if (settingsLoaded) {
                    // The callback must be a SyncController.SyncSessionListener, or this cast
                    // throws. When reading returns true, the controller schedules a full
                    // invalidate instead of handling the collected list.
                    SyncController controller = ((SyncController.SyncSessionListener) listener).controller;
                    controller.scheduleFullInvalidate();
                } else {
                    SyncController controller = ((SyncController.SyncSessionListener) listener).controller;
                    SyncController.handleSyncPayload(controller, list);
                }
            }
        }
    }

    public interface PermissionCallback {
    }
}
