/*
 * A client builder for a Google API that creates a FirebaseDynamicLinksClient from the context,
 * looper, client settings and the connection and failure listeners.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import android.content.Context;
import android.os.Looper;

public final class ClientBuilderFactory2 extends GoogleApi.ClientBuilder {

    @Override
    public GoogleApi.Client buildClient(Context context, Looper looper, ClientSettings clientSettings,
                                    Object apiOptions,
                                    GoogleApiClient.ConnectionCallbacks connectedListener,
                                    GoogleApiClient.OnConnectionFailedListener failedListener) {
        // The options must be NoOptions; any other options object throws ClassCastException here,
        // before a client is built.
        GoogleApi.ApiOptions.NoOptions noOptions = (GoogleApi.ApiOptions.NoOptions) apiOptions;
        return new FirebaseDynamicLinksClient(context, looper, clientSettings,
                connectedListener, failedListener);
    }
}
