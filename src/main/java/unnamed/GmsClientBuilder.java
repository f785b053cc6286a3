package unnamed;

import android.content.Context;
import android.os.Looper;

/**
 * Always builds a GmsServiceClient; the extra options object is ignored.
 */
public final class GmsClientBuilder extends GoogleApi.ClientBuilder {

    @Override
    public final GoogleApi.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, ConnectionCallbacks3.ConnectedListener connectedListener, ConnectionCallbacks3.FailedListener failedListener) {
        return new GmsServiceClient(context, looper, clientSettings, connectedListener, failedListener);
    }
}
