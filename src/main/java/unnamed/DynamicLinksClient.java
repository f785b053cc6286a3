/*
 * Defines the DynamicLinks Google API once, in static fields that pair a client key with a client
 * builder. Each instance binds that API to a context, with no options and default settings.
 */
package unnamed;

import android.content.Context;

public final class DynamicLinksClient extends GoogleApi<GoogleApi.ApiOptions.NoOptions> {

    public static final GoogleApi.ClientKey<FirebaseDynamicLinksClient> clientKey = new GoogleApi.ClientKey<>();
    public static final GoogleApi.ClientBuilder<FirebaseDynamicLinksClient, GoogleApi.ApiOptions.NoOptions> clientBuilder = new ClientBuilderFactory2();
    public static final GoogleApi<GoogleApi.ApiOptions.NoOptions> api;

    static {
        api = new GoogleApi<>("DynamicLinks.API", clientBuilder, clientKey);
    }

    public DynamicLinksClient(Context context) {
        super(context, api, null, GoogleApi.Settings.DEFAULT_SETTINGS);
    }
}
