/*
 * Runnable that sends one user property through the service's consent service, or null when
 * clearProperty is set, and then calls onServiceCalled. Without a consent service it logs an error
 * and drops the data.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzkw;
import com.google.android.gms.measurement.internal.zzn;

public final class UserPropertyTask implements Runnable {
    public final AppMeasurement service;
    public final boolean clearProperty;
    public final zzkw property;
    public final zzn appMetadata;
    public UserPropertyTask(AppMeasurement service, boolean clearProperty, zzkw property, zzn appMetadata) {
        this.service = service;
        this.clearProperty = clearProperty;
        this.property = property;
        this.appMetadata = appMetadata;
    }

    @Override
    public final void run() {
        ConsentService consentService;
        AppMeasurement service;
        service = this.service;
        consentService = service.consentService;
        if (consentService == null) {
            service.getLog().errorLog.log("Discarding data. Failed to set user property");
            return;
        }

        // When clearProperty is true, null goes in place of the property; appMetadata is passed in
        // both cases.
        service.sendUserProperty(consentService, clearProperty ? null : property, appMetadata);
        this.service.onServiceCalled();
    }
}
