/*
 * Client builder that ignores the extra options object and creates a GmsServiceClient wired to the
 * given context, looper, client settings and connection callbacks.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import android.content.Context;
import android.os.Looper;

public final class GmsClientBuilder extends GoogleApi.ClientBuilder {

    @Override
    public final GoogleApi.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, GoogleApiClient.ConnectionCallbacks connectedListener, GoogleApiClient.OnConnectionFailedListener failedListener) {
        return new GmsServiceClient(context, looper, clientSettings, connectedListener, failedListener);
    }
}
