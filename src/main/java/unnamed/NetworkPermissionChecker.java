/*
 * Answers whether the app holds the network-state and wake-lock permissions, caching each answer
 * in a nullable Boolean on one shared, lazily created instance. A null cache means not yet
 * checked: the first call with a Context fills it and later calls reuse it, so a permission change
 * after that first check is not seen. Each call that finds a permission denied turns logging off
 * again through LoggingProperties.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.LoggingProperties;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Checks and caches whether the app holds the network state and wake lock permissions.
 * A lazily created singleton.
 */
public class NetworkPermissionChecker {
    public static NetworkPermissionChecker instance;

    public String pendingKey = null;

    public Boolean wakeLockPermitted = null;
    public Boolean networkStatePermitted = null;

    public final Queue<Intent> pendingIntents = new ArrayDeque<>();

    public static synchronized NetworkPermissionChecker getInstance() {
        if (instance == null) {
            instance = new NetworkPermissionChecker();
        }
        return instance;
    }

    public boolean hasNetworkStatePermission(Context context) {
        if (networkStatePermitted == null) {
            // checkCallingOrSelfPermission also counts the permission as granted when the calling
            // process holds it, not only this app.
            networkStatePermitted = context.checkCallingOrSelfPermission(
                    "android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED;
        }

        if (!networkStatePermitted) {
            LoggingProperties.DisableLogging();
        }
        return networkStatePermitted;
    }

    public boolean hasWakeLockPermission(Context context) {
        if (wakeLockPermitted == null) {
            wakeLockPermitted = context.checkCallingOrSelfPermission(
                    "android.permission.WAKE_LOCK") == PackageManager.PERMISSION_GRANTED;
        }

        if (!wakeLockPermitted) {
            LoggingProperties.DisableLogging();
        }
        return wakeLockPermitted;
    }
}
