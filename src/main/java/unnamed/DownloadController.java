package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;

/** Watches an ad's download; its receiver is unregistered once the click is handled. */
public class DownloadController {
    public Context context;
    public BroadcastReceiver receiver;

    /** Holds the controller of the current ad download. */
    public static class Factory {
        public DownloadController controller;
    }
}
