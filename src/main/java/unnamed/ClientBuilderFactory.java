/*
 * Client builder for a GoogleApi that creates each client as a new AuthRequest from the context,
 * looper, client settings and both the connected and failed listeners.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import android.content.Context;
import android.os.Looper;

public final class ClientBuilderFactory extends GoogleApi.ClientBuilder {
  @Override
  public final GoogleApi.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectedListener, GoogleApiClient.OnConnectionFailedListener failedListener) {
    return new AuthRequest(context, looper, clientSettings, connectedListener, failedListener);
  }
}
