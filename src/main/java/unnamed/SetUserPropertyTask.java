/*
 * Analytics task that, when run, sets one user property on the owner's measurement service. It
 * passes the key, the value, the payload wrapped in ObjectWrapper, the persistence flag and the
 * task's inherited timestamp.
 */
package unnamed;

import android.os.RemoteException;

public final class SetUserPropertyTask extends AnalyticsService.ServiceTask {
   public final AnalyticsService owner;
   public final String key;
   public final String value;
   public final Object payload;
   public final boolean isPersistent;

   public SetUserPropertyTask(AnalyticsService owner, String key, String value, Object payload, boolean isPersistent) {
      owner.super(true);
      this.owner = owner;
      this.key = key;
      this.value = value;
      this.payload = payload;
      this.isPersistent = isPersistent;
   }

   @Override
   public final void run() throws RemoteException {
      // The service is read from the owner at run time, not at construction. A RemoteException
      // from it propagates to whoever calls run.
      MeasurementService service = this.owner.service;
      String key = this.key;
      String value = this.value;
      Object payload = this.payload;
      service.setUserProperty(key, value, new ObjectWrapper<>(payload), this.isPersistent, this.timestamp);
   }
}
