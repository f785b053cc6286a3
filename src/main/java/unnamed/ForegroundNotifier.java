package unnamed;

import android.app.Notification;
import android.app.Service;

/**
 * Keeps a service in the foreground with its notification. A failed start is rethrown with the
 * service's name and, when known, what started it ({@link #callFrom}).
 */
public class ForegroundNotifier {
    public final String tag;
    public final Service service;
    /** What asked for the service to run; only used in error reports. */
    public String callFrom;
    public boolean inForeground;

    public ForegroundNotifier(String tag, Service service) {
        this.tag = tag;
        this.service = service;
    }

    public void show(int id, Notification notification) {
        try {
            service.startForeground(id, notification);
            inForeground = true;
        } catch (RuntimeException e) {
            String from = callFrom != null ? " (started from " + callFrom + ")" : "";
            throw new IllegalStateException(tag + " could not enter the foreground" + from, e);
        }
    }

    public void start(int id, Notification notification) {
        show(id, notification);
    }

    public void startForeground(int id, Notification notification) {
        show(id, notification);
    }

    /** Leaves the foreground and removes the notification; nothing when not in the foreground. */
    public void release() {
        if (inForeground) {
            service.stopForeground(true);
            inForeground = false;
        }
    }

    public void stop() {
        release();
    }
}
