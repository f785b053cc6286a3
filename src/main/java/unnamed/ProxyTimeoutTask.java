package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Runs when the proxy has reported no port within NetworkClient.JOB_TIMEOUT_MS: the probe counts
 * as failed (the "fails" count decides how many later starts skip probing), and the client goes
 * on without the proxy, once.
 */
public class ProxyTimeoutTask implements Runnable {
    public final NetworkClient client;

    public ProxyTimeoutTask(NetworkClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.proxyTimeoutTask = null;
        SharedPreferences prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.HTTP.prefName, Context.MODE_PRIVATE);
        StringUtils.putSumInt(prefs.getInt("fails", 0), 1, prefs.edit(), "fails");
        client.proxy = null;
        if (!client.skipProbing) {
            client.skipProbing = true;
            EventBus.dispatchEvent(new ProxyUnavailableEvent());
            client.drainQueue();
        }
    }
}
