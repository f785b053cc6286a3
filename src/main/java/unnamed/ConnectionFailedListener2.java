/*
 * Reacts to a failed Google API client connection by handing a Status with code 8 to the
 * ResultListener4 it was built with, through forceFailureUnlessReady.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public final class ConnectionFailedListener2 implements GoogleApiClient.OnConnectionFailedListener {
   public final ResultListener4 pendingResult;

   public ConnectionFailedListener2(ResultListener4 pendingResult) {
      this.pendingResult = pendingResult;
   }

   @Override
   public final void onConnectionFailed(ConnectionResult result) {
      this.pendingResult.forceFailureUnlessReady(new Status(8));
   }
}
