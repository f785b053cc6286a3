/*
 * Runnable that delivers a conditional user property to the measurement service held by the
 * client. If the client has no service, the data is logged as discarded and the run ends.
 * Otherwise the property (or null) and appInfo go through client.sendToService. A second branch
 * would call the service directly and log any RemoteException. Both branches then call
 * onServiceCallFinished.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.measurement.internal.zzw;

public final class ConditionalPropertySender implements Runnable {
    /**
     * Final and set to true, so run() always takes the sendToService branch.
     */
    public final boolean sendThroughClient = true;
    public final zzw property;
    public final boolean omitProperty;
    public final zzn appInfo;
    public final zzw checkedProperty;
    public final MeasurementServiceClient client;

    public ConditionalPropertySender(MeasurementServiceClient client, boolean omitProperty, zzw property, zzn appInfo, zzw checkedProperty) {
        this.client = client;
        this.property = property;
        this.omitProperty = omitProperty;
        this.appInfo = appInfo;
        this.checkedProperty = checkedProperty;
    }

    @Override
    public final void run() {
        ConsentService consentService = this.client.service;
        // With no service, the run returns right after logging, and onServiceCallFinished is not
        // called.
        if (consentService == null) {
            this.client.getLogger().error.log("Discarding data. Failed to send conditional user property to service");
            return;
        }
        zzw sentProperty;
        if (this.sendThroughClient) {
            MeasurementServiceClient serviceClient = this.client;
            ConsentService consentService2 = consentService;
            // When omitProperty is set, null is passed in place of the property, so only appInfo
            // is sent.
            if (this.omitProperty) {
                sentProperty = null;
            } else {
                sentProperty = this.property;
            }
            serviceClient.sendToService(consentService2, sentProperty, this.appInfo);
        } else {
            try {
                // TextUtils.isEmpty is true for null or empty, which selects the call that also
                // takes appInfo; a non-empty a uses the origin variant with the property alone.
                if (TextUtils.isEmpty(this.checkedProperty.a)) {
                    consentService.setConditionalUserProperty(this.property, this.appInfo);
                } else {
                    consentService.setConditionalUserPropertyForOrigin(this.property);
                }
            } catch (RemoteException e) {
                this.client.getLogger().error.logWithValue("Failed to send conditional user property to the service", e);
            }
        }
        this.client.onServiceCallFinished();
    }
}
