/*
 * Holds the static client key, client builder and GoogleApi descriptor that identify the internal
 * Firebase Auth API, and create wraps a context and key options in AuthUtils.
 */
package unnamed;

import android.content.Context;

public final class FirebaseAuthApi {
    public static final GoogleApi.ClientKey<AuthClient2> clientKey = new GoogleApi.ClientKey<>();
    public static final GoogleApi.ClientBuilder<AuthClient2, ApiKeyOptions> clientBuilder = new ServiceConnection();
    public static final GoogleApi<ApiKeyOptions> api =
            new GoogleApi<>("InternalFirebaseAuth.FIREBASE_AUTH_API", clientBuilder, clientKey);

    public static AuthUtils create(Context context, ApiKeyOptions keyOptions) {
        return new AuthUtils(context, keyOptions);
    }
}
