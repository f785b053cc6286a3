package com.opera.android.net;

import com.opera.android.ConnectivityChangedEvent;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

import unnamed.EventBus;
import unnamed.MainThread;
import unnamed.RuntimeMethodAnnotation;

/**
 * Bridge between the Java implementation and native c++ implementation of
 * NetworkChangeNotifier.
 */

@JNINamespace
public class NetworkChangeNotifier {
    public static native void nativeSignalConnectionTypeChange(boolean available,
            boolean online, boolean metered);
    public static native void nativeSignalIPAddressChange();
    public static native void nativeSignalNetworkChange(boolean available,
            boolean online, boolean metered);

    /**
     * Every connectivity event signals all three native changes with the same flags. The
     * IP-address change is signalled even when no address changed.
     */
    public static class ConnectivityListener {
        @RuntimeMethodAnnotation
        public void onConnectivityChanged(ConnectivityChangedEvent event) {
            nativeSignalConnectionTypeChange(event.state.isAvailable(),
                    event.state.isOnline(), event.state.isMetered());
            nativeSignalNetworkChange(event.state.isAvailable(),
                    event.state.isOnline(), event.state.isMetered());
            nativeSignalIPAddressChange();
        }
    }

    public static ConnectivityListener instance;

    @CalledByNative
    public static void create() {
        // Repeated calls do nothing. instance is set at once, but bus registration is posted, so
        // events that arrive before that post runs are not delivered.
        if (instance == null) {
            instance = new ConnectivityListener();
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    EventBus.register(instance);
                }
            });
        }
    }
}
