/*
 * Builds the client for an API: it casts the generic options to DefaultTaskCallback and passes
 * every argument unchanged to a new AuthClient.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import android.content.Context;
import android.os.Looper;

public final class AuthClientBuilder extends GoogleApi.ClientBuilder {

    @Override
    public final GoogleApi.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object apiOptions, GoogleApiClient.ConnectionCallbacks connectedListener, GoogleApiClient.OnConnectionFailedListener failedListener) {
        // The cast throws ClassCastException when the options are of any other type.
        DefaultTaskCallback options = (DefaultTaskCallback) apiOptions;
        return new AuthClient(context, looper, clientSettings, options, connectedListener, failedListener);
    }
}
