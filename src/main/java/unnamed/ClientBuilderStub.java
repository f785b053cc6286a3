/*
 * Fills the client builder contract without building a client: each buildClient call throws
 * NoSuchMethodError.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ClientBuilderStub extends GoogleApi.ClientBuilder {
    @Override
    public final GoogleApi.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, ApiClient.ConnectedListener connectedListener, ApiClient.FailedListener failedListener) {
        throw new NoSuchMethodError();
    }
}
