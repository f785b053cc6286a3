package unnamed;

import android.content.Context;
import android.os.Looper;

/**
 * Builds an AuthRequest client; the options argument is ignored.
 */
public final class ClientBuilderFactory extends ApiSpec.ClientBuilder {
  @Override
  public final ApiSpec.Client buildClient(Context context, Looper looper, ClientConfig clientSettings, Object options, ConnectionCallbacks3.ConnectedListener connectedListener, ConnectionCallbacks3.FailedListener failedListener) {
    return new AuthRequest(context, looper, clientSettings, connectedListener, failedListener);
  }
}
