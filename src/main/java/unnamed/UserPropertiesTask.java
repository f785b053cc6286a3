/*
 * Fetches user properties from the measurement service into a shared AtomicReference for a thread
 * waiting on it. run holds that reference's lock and stores the service's answer. When not
 * connected, or on RemoteException, it stores an empty list instead. The reference is notified in
 * every case. An empty or null name asks for all properties with the caller info; any other name
 * asks for that name.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzn;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class UserPropertiesTask implements Runnable {
    public final MeasurementServiceClient host;
    public final AtomicReference result;
    public final String name;
    public final String origin;
    public final String appId;
    public final boolean includeInternal;
    public final zzn callerInfo;


    public UserPropertiesTask(MeasurementServiceClient host, AtomicReference result, String name, String origin, String appId, boolean includeInternal, zzn callerInfo) {
        this.host = host;
        this.result = result;
        this.name = name;
        this.origin = origin;
        this.appId = appId;
        this.includeInternal = includeInternal;
        this.callerInfo = callerInfo;
    }


    @Override
    public final void run() {
        // Object.notify needs this monitor held, or it throws IllegalMonitorStateException;
        // holding it also keeps the waiter from resuming until run exits.
        synchronized (result) {
            try {
                // The service is read once, so the null check and the call use the same reference.
                ConsentService service = host.service;
                if (service == null) {
                    host.logger().error.log("(legacy) Failed to get user properties; not connected to service", LogHelper.formatArg(name), origin, appId);
                    result.set(Collections.emptyList());
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    result.set(service.getUserProperties(origin, appId, includeInternal, callerInfo));
                } else {
                    result.set(service.getUserPropertiesByName(name, origin, appId, includeInternal));
                }
                // Called only after a successful call, not on the failure paths.
                host.onCallCompleted();
            } catch (RemoteException remoteException) {
                host.logger().error.log("(legacy) Failed to get user properties; remote exception", LogHelper.formatArg(name), origin, remoteException);
                result.set(Collections.emptyList());
                return;
            } finally {
                result.notify();
            }
        }
    }
}
