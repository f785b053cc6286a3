package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The receiver registered for CONNECTIVITY_CHANGE: each broadcast asks its listener to update.
 */
public class ConnectivityReceiverImpl extends BroadcastReceiver implements ConnectivityReceiver {
    public final Listener listener;

    public ConnectivityReceiverImpl(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.requestUpdate();
    }
}
