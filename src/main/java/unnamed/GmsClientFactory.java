/*
 * Returns a ServiceClient built from the given context, looper, settings and listeners, and
 * ignores the options object.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class GmsClientFactory extends ApiDefinition.ClientBuilder {
    @Override
    public final ApiDefinition.Client createClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, ApiClient.ConnectedListener connectedListener, ApiClient.FailedListener failedListener) {
        return new ServiceClient(context, looper, clientSettings, connectedListener, failedListener);
    }
}
