/*
 * Runnable that delivers one measurement event to a connected service, either through the client's
 * own sendEvent path or through direct remote calls. When no remote service is bound, the event is
 * dropped and an error is logged. After a delivery attempt the client is notified through
 * onServiceCalled.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzar;
import com.google.android.gms.measurement.internal.zzn;

public final class EventUploader implements Runnable {

    public final MeasurementServiceClient service;
    public final boolean useRemoteUpload;
    public final boolean omitEvent;
    public final zzar event;
    public final zzn appInfo;
    public final String eventName;

    public EventUploader(MeasurementServiceClient service, boolean useRemoteUpload, boolean omitEvent, zzar event, zzn appInfo, String eventName) {
        this.service = service;
        this.useRemoteUpload = useRemoteUpload;
        this.omitEvent = omitEvent;
        this.event = event;
        this.appInfo = appInfo;
        this.eventName = eventName;
    }

    @Override
    public final void run() {
        ConsentService consentService = this.service.remoteService;
        if (consentService == null) {
            this.service.getLog().error.log("Discarding data. Failed to send event to service");
            return;
        }
        // In this mode omitEvent replaces the event with null, so only the app info is sent.
        if (this.useRemoteUpload) {
            MeasurementServiceClient service = this.service;
            zzar event = this.event;
            if (this.omitEvent) {
                event = null;
            }
            service.sendEvent(consentService, event, this.appInfo);
        } else {
            try {
                // A null or empty eventName selects plain logEvent; otherwise the event is logged
                // under that name together with the log tag.
                if (TextUtils.isEmpty(this.eventName)) {
                    consentService.logEvent(this.event, this.appInfo);
                } else {
                    consentService.logEventForPackage(this.event, this.eventName, this.service.getLog().getLogTag());
                }
            } catch (RemoteException e) {
                this.service.getLog().error.logValue("Failed to send event to the service", e);
            }
        }
        this.service.onServiceCalled();
    }
}
