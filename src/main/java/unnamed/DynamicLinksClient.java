package unnamed;

import android.content.Context;

/**
 * Client for the DynamicLinks API with no options.
 */
public final class DynamicLinksClient extends GoogleApi<Api.ApiOptions.NoOptions> {

    public static final Api.ClientKey<FirebaseDynamicLinksClient> clientKey = new Api.ClientKey<>();
    public static final Api.AbstractClientBuilder<FirebaseDynamicLinksClient, Api.ApiOptions.NoOptions> clientBuilder = new ClientBuilderFactory2();
    public static final Api<Api.ApiOptions.NoOptions> api;

    static {
        // clientBuilder and clientKey are declared above, so both are set when api is built here.
        api = new Api<>("DynamicLinks.API", clientBuilder, clientKey);
    }

    public DynamicLinksClient(Context context) {
        super(context, api, null, GoogleApi.Settings.DEFAULT_SETTINGS);
    }
}
