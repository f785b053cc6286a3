/*
 * Connects to the measurement service through BaseServiceClient, which drives the binding with the
 * start action, descriptor and minimum version returned here. Both callbacks are null-checked at
 * construction. Once connected, createServiceInterface turns the binder into an interface the
 * caller can use.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class MeasurementServiceClient extends BaseServiceClient {
    public MeasurementServiceClient(Context context, Looper looper, BaseServiceClient.ConnectionCallbacks connectionCallbacks, BaseServiceClient.ConnectionFailedListener failedListener) {
        super(context, looper, ClientSupervisor.getInstance(context), GooglePlayServicesHelper.INSTANCE, 93, (BaseServiceClient.ConnectionCallbacks) Preconditions.checkNotNull(connectionCallbacks), (BaseServiceClient.ConnectionFailedListener) Preconditions.checkNotNull(failedListener), (String) null);
    }

    @Override
    public final IInterface createServiceInterface(IBinder binder) {
        // A null binder gives null rather than a proxy.
        if (binder == null) {
            return null;
        }
        // If the service runs in the same process, the binder hands back the local object, which
        // is used directly. Otherwise calls go through a MeasurementServiceProxy wrapped around
        // the binder.
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.measurement.internal.IMeasurementService");
        if (localInterface instanceof MeasurementServiceTarget) {
            return (MeasurementServiceTarget) localInterface;
        }
        return new MeasurementServiceProxy(binder);
    }

    @Override
    public final String getServiceDescriptor() {
        // Must match the descriptor queried in createServiceInterface.
        return "com.google.android.gms.measurement.internal.IMeasurementService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.measurement.START";
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }
}
