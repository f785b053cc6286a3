/*
 * Remote operation that rejects a Nearby connection. execute wraps the listener in a callbacks
 * stub and records it on the client. It then fills a parameter object with a status listener, the
 * name, the service id and the stub, and sends it to the connections service.
 */
package unnamed;

import com.google.android.gms.internal.nearby.zzfq;

public final class ServiceCallback2 implements StatusCallback2 {

   public final String name;
   public final String serviceId;
   public final ListenerHolder2 listener;

   public ServiceCallback2(String name, String serviceId, ListenerHolder2 listener) {
      this.name = name;
      this.serviceId = serviceId;
      this.listener = listener;
   }

   @Override
   public final void execute(AuthRequest client, ResultCallback6 callback) {
      try {
         String name = this.name;
         String serviceId = this.serviceId;
         ListenerHolder2 listener = this.listener;
         ConnectionCallbacksStub callbacks = new ConnectionCallbacksStub(listener);
         // The stub is recorded on the client before the remote call is made.
         client.connectionCallbacks.add(callbacks);
         // The cast throws ClassCastException if the client's service is of another type.
         ConnectionsServiceImpl service = (ConnectionsServiceImpl)client.getService();
         zzfq params = new zzfq(null);
         params.a = new StatusResultListener(callback);
         params.d = name;
         params.e = serviceId;
         params.g = callbacks;
         service.rejectConnection(params);
      } catch (Throwable thrown) {
         // sneakyThrow always throws itself; the throw keyword lets Java see that the block ends
         // here.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions from the remote call without wrapping them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
