/*
 * Builds Google sign-in clients for the GoogleApi machinery from a GoogleSignInOptions object, and
 * reports that object's scopes as the implied scopes.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.Collections;
import java.util.List;

public final class SignInClientFactory extends GoogleApi.ClientBuilder {
    @Override
    public final List getImpliedScopes(Object obj) {
        GoogleSignInOptions googleSignInOptions = (GoogleSignInOptions) obj;
        // Null options mean no implied scopes; any other object must be GoogleSignInOptions or the
        // cast fails.
        return googleSignInOptions == null ? Collections.emptyList() : googleSignInOptions.getScopes();
    }

    @Override
    public final GoogleApi.Client buildClient(Context context, Looper looper, ClientSettings clientConfig, Object obj, GoogleApiClient.ConnectionCallbacks connectedListener, GoogleApiClient.OnConnectionFailedListener failedListener) {
        // The same options object is cast and passed into the new client along with both
        // connection listeners.
        return new SignInServiceClient(context, looper, clientConfig, (GoogleSignInOptions) obj, connectedListener, failedListener);
    }
}
