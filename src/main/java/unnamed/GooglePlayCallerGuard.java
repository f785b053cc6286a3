/*
 * Binder-side check that throws SecurityException unless PlayServicesUtils, using the stored
 * context, judges the calling UID to be Google Play services.
 */
package unnamed;

import android.content.Context;
import android.os.Binder;

public final class GooglePlayCallerGuard extends ServiceStub {
    public final Context context;

    public GooglePlayCallerGuard(Context context) {
        this.context = context;
    }

    public final void checkCallerIsGooglePlayServices() {
        if (!PlayServicesUtils.isGooglePlayServicesUid(this.context, Binder.getCallingUid())) {
            int callingUid = Binder.getCallingUid();
            // The message names the rejected UID, for example "Calling UID 10123 is not Google
            // Play services."
            String message = new StringBuilder(52).append("Calling UID ").append(callingUid)
                    .append(" is not Google Play services.").toString();
            throw new SecurityException(message);
        }
    }
}
