/*
 * Android ServiceConnection that binds one service for bindRequest and relays connection events to
 * each ServiceConnection in connectionMap. bind sets state 3 and asks manager.f to bind; on
 * success it posts a message with what 1 and bindRequest, delayed by manager.h. The connect and
 * disconnect callbacks remove that message while holding manager.c. They then record the binder
 * and component, notify the listeners and set the state to 1 or 2.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

public final class ServiceBinding2 implements ServiceConnection {
    // 1 = connected, 2 = disconnected, 3 = binding
    public int connectionState;
    public final k21.a bindRequest;
    public boolean bound;
    public IBinder service;

    public final Map<ServiceConnection, ServiceConnection> connectionMap;
    public ComponentName componentName;
    public final u31 manager;

    public ServiceBinding2(u31 manager, k21.a bindRequest) {
        this.manager = manager;
        this.bindRequest = bindRequest;
        this.connectionMap = new HashMap<>();
        // Starts in the disconnected state.
        this.connectionState = 2;
    }

    public final void bind(String str) {
        this.connectionState = 3;
        r41 tracker = this.manager.f;
        Context context = this.manager.d;
        this.bound = tracker.c(context, this.bindRequest.a(context), this, this.bindRequest.d);
        if (this.bound) {
            Message message = this.manager.e.obtainMessage(1, this.bindRequest);
            this.manager.e.sendMessageDelayed(message, this.manager.h);
            return;
        }
        // A failed bind returns to state 2 and still unbinds. Android throws
        // IllegalArgumentException for an unknown connection, and that exception is ignored.
        this.connectionState = 2;
        try {
            Context d = this.manager.d;
            d.unbindService(this);
        } catch (IllegalArgumentException ignored) {
        }
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        synchronized (this.manager.c) {
            this.manager.e.removeMessages(1, this.bindRequest);
            this.service = iBinder;
            this.componentName = componentName;
            // Listeners hear the event before connectionState becomes 1, all while holding the
            // manager.c lock.
            for (ServiceConnection connection : this.connectionMap.values()) {
                connection.onServiceConnected(componentName, iBinder);
            }
            this.connectionState = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        synchronized (this.manager.c) {
            this.manager.e.removeMessages(1, this.bindRequest);
            this.service = null;
            this.componentName = componentName;
            for (ServiceConnection connection : this.connectionMap.values()) {
                connection.onServiceDisconnected(componentName);
            }
            this.connectionState = 2;
        }
    }
}
