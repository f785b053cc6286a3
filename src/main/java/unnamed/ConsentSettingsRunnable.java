/*
 * Runnable that passes the consent settings to the remote returned by service.d. If service.d is
 * null, the message goes to service.d().f.a and nothing is sent.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzn;

public final class ConsentSettingsRunnable implements Runnable
{
    public final zzn settings;
    public final jr2 service;
    
    public ConsentSettingsRunnable(final jr2 service, final zzn settings) {
        this.service = service;
        this.settings = settings;
    }
    
    @Override
    public final void run() {
        final jr2 service = this.service;
        final en2 remote = service.d;
        if (remote == null) {
            service.d().f.a("Failed to send consent settings to service");
            return;
        }
        try {
            remote.z0(this.settings);
            // H runs only after z0 returns normally. A RemoteException skips H, and the failure
            // text and exception go to service.d().f.b.
            this.service.H();
        }
        catch (RemoteException ex) {
            this.service.d().f.b("Failed to send consent settings to the service", ex);
        }
    }
}
