/*
 * Runnable that applies one change through the owner's manager: it first makes sure the manager is
 * initialized, then calls removeProperty when event.c1() returns null and setProperty otherwise,
 * passing the event and metadata.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzkw;
import com.google.android.gms.measurement.internal.zzn;

public final class MeasurementUploadTask implements Runnable {
    public final zzkw event;
    public final zzn metadata;
    public final MeasurementService owner;

    public MeasurementUploadTask(MeasurementService owner, zzkw event, zzn metadata) {
        this.owner = owner;
        this.event = event;
        this.metadata = metadata;
    }

    @Override
    public final void run() {
        this.owner.manager.ensureInitialized();
        if (this.event.c1() == null) {
            this.owner.manager.removeProperty(this.event, this.metadata);
        } else {
            this.owner.manager.setProperty(this.event, this.metadata);
        }
    }
}
