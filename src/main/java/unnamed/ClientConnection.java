/*
 * ApiClient that returns a prebuilt client instead of creating one, records each request in the
 * shared settings object first, and builds a SignInCoordinator from the stored callbacks and
 * builder. Construction posts this instance to the API manager's handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ClientConnection<O extends GoogleApi.ApiOptions> extends ApiClient<O> {
    public final GoogleApi.Client client;
    public final ClientConfig settings;
    public final ClientSettings callbacks;
    public final GoogleApi.ClientBuilder<? extends DocumentCallback, ConfigSnapshot> clientBuilder;

    public ClientConnection(
            Context context, GoogleApi<O> api, Looper looper,
            GoogleApi.Client client, ClientConfig settings,
            ClientSettings callbacks,
            GoogleApi.ClientBuilder<? extends DocumentCallback, ConfigSnapshot> clientBuilder
    ) {
        super(context, api, looper);
        this.client = client;
        this.settings = settings;
        this.callbacks = callbacks;
        this.clientBuilder = clientBuilder;
        Handler handler = apiManager.handler;
        // Queued with what = 7 and this instance as obj, so the handler processes it on its own
        // looper.
        handler.sendMessage(handler.obtainMessage(7, this));
    }

    @Override
    public final GoogleApi.Client createClient(Looper looper, ApiManager.ApiRequestInfo<O> request) {
        // The looper argument is unused; every call overwrites settings.requestInfo and then
        // returns the same client.
        settings.requestInfo = request;
        return client;
    }

    @Override
    public final SignInCoordinator createHelper(Context context, Handler handler) {
        return new SignInCoordinator(context, handler, callbacks, clientBuilder);
    }
}
