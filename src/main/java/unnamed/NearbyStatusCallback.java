/*
 * Message handler that, when notified, casts the listener to EndpointListener and passes it the
 * stored request's a field plus the stored Status wrapped in a StatusResult.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.nearby.zzen;

public final class NearbyStatusCallback extends MessageHandler {
  public final zzen request;
  public final Status status;

  public NearbyStatusCallback(zzen request, Status status) {
    super(null);
    this.request = request;
    this.status = status;
  }

  @Override
  public final void notifyListener(Object listener) {
    ((EndpointListener) listener).onResult(this.request.a, new StatusResult(this.status));
  }
}
