/*
 * Mutable holder for one PendingIntent, null until assigned.
 */
package unnamed;

import android.app.PendingIntent;

public final class PendingIntentHolder {
   public PendingIntent pendingIntent;
}
