/*
 * Declares a binder interface whose calls may each throw RemoteException when the remote side
 * fails. It groups event calls (record, send, log, bundle), user-property reads and writes,
 * conditional user properties, and app-level initialize and reset calls. Several calls identify
 * the app through a zzn argument, while others take appId or packageName strings. Lists come back
 * as zzw or zzkw items from the measurement package.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzar;
import com.google.android.gms.measurement.internal.zzkw;
import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.measurement.internal.zzw;

import java.util.List;

public interface ConsentService extends IInterface {

    void recordEvent(long timestamp, String name, String value, String appId) throws RemoteException;

    void setAppMetadata(zzn metadata) throws RemoteException;

    /**
     * Looks up by appId string; the overload below identifies the app through a zzn instead.
     */
    List<zzw> getConditionalUserProperties(String appId, String origin, String prefix) throws RemoteException;

    List<zzw> getConditionalUserPropertiesForApp(String origin, String prefix, zzn metadata) throws RemoteException;

    void clearConditionalUserProperty(zzw conditionalUserPropertyParcel) throws RemoteException;

    void sendEvent(zzar event, String packageName, String origin) throws RemoteException;

    String getAppInstanceId(zzn metadata) throws RemoteException;

    void resetAnalyticsData(zzn metadata) throws RemoteException;

    void setDefaultEventParameters(Bundle bundle, zzn metadata) throws RemoteException;

    void setUserPropertyValue(zzkw propertyParcel, zzn metadata) throws RemoteException;

    /**
     * Unlike the other event calls, this one returns the result as a byte array rather than
     * nothing.
     */
    byte[] bundleEvent(zzar event, String packageName) throws RemoteException;

    /**
     * The includeInternal flag chooses whether internal properties are included in the result.
     */
    List<zzkw> getUserProperties(String origin, String prefix, boolean includeInternal, zzn metadata) throws RemoteException;

    void logEvent(zzar event, zzn metadata) throws RemoteException;

    List<zzkw> getAllUserProperties(zzn metadata, boolean includeInternal) throws RemoteException;

    void setConditionalUserProperty(zzw property, zzn metadata) throws RemoteException;

    /**
     * Same filters as getUserProperties, but the app is named by appId rather than by a zzn.
     */
    List<zzkw> getUserPropertiesByOrigin(String appId, String origin, String prefix, boolean includeInternal) throws RemoteException;

    void initialize(zzn metadata) throws RemoteException;

    void resetAppData(zzn metadata) throws RemoteException;

}
