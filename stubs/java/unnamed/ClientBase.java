package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Play services Nearby Connections client (ConnectionsClient on GoogleApi). There
 * is no nearby radio service here: listeners are held and tracked, discovery and advertising start
 * as a device's service starts them (no other device is ever found), and every other call fails as
 * not connected.
 */
public class ClientBase {
    public final Context context;
    public final ListenerRegistry listenerRegistry = new ListenerRegistry();
    public final Set<String> pendingEndpoints = new HashSet<>();
    public final Set<String> connectedEndpoints = new HashSet<>();

    protected ClientBase(Context context, Object api, Object options) {
        this.context = context;
    }

    public ClientBase(Context context) {
        this(context, null, null);
    }

    public void startAdvertising() {
    }

    public void startDiscovery() {
    }

    public void stopAdvertising() {
        listenerRegistry.unregister(this, "advertising");
    }

    public void stopDiscovery() {
        listenerRegistry.unregister(this, "discovery");
    }

    public void addListener(String endpointId) {
        connectedEndpoints.add(endpointId);
    }

    public void removeListener(String endpointId) {
        connectedEndpoints.remove(endpointId);
    }

    public void addPendingEndpoint(String endpointId) {
        pendingEndpoints.add(endpointId);
    }

    public void removePendingEndpoint(String endpointId) {
        pendingEndpoints.remove(endpointId);
    }

    public void unregisterListener(Object key) {
        synchronized (listenerRegistry) {
            listenerRegistry.keys.values().remove(key);
        }
    }

    public <L> ListenerHolder<L> createCallbackHolder(L listener, String type) {
        return ListenerHolders.createListenerHolder(listener, Looper.getMainLooper(), type);
    }

    public Task<Void> submit(int method, Object call) {
        if (call instanceof ClientOperationCall) {
            ((ClientOperationCall) call).operation.run(this);
            return Tasks.forResult(null);
        }
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED)));
    }

    /** The listener keys a client keeps by listener type ("discovery", "advertising", ...). */
    public static class ListenerRegistry {
        public final Map<String, Object> keys = new HashMap<>();

        public synchronized void track(String type, Object key) {
            keys.put(type, key);
        }

        /**
         * Ignores both arguments and gives a task that has already succeeded, unlike the library's
         * listener registration, which runs the register call on the service and can fail.
         */
        public Task<Void> register(ClientBase client, Object registration, Object unregistration) {
            return Tasks.forResult(null);
        }

        public synchronized void unregister(ClientBase client, String type) {
            keys.remove(type);
        }
    }
}
