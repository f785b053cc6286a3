/*
 * Creates data sources that wrap an upstream source in a DefaultStreamSource bound to the
 * application context, attaching the transfer listener when one is given.
 */
package unnamed;

import android.content.Context;

public final class CachingDataSourceFactory implements DataSource6.Factory {

    public final Context appContext;
    public final TransferListener2 transferListener;
    public final DataSource6.Factory upstreamFactory;

    public CachingDataSourceFactory(Context context, String userAgent, TransferListener2 listener) {
        // Without an explicit upstream factory, an HttpStreamSourceFactory built from the user
        // agent and the same listener is used.
        this(context, listener, new HttpStreamSourceFactory(userAgent, listener));
    }

    public CachingDataSourceFactory(Context context, TransferListener2 listener, DataSource6.Factory upstreamFactory) {
        // Keeps the application context, so the passed context itself is not held by the factory.
        this.appContext = context.getApplicationContext();
        this.transferListener = listener;
        this.upstreamFactory = upstreamFactory;
    }

    @Override
    public DataSource6 createDataSource() {
        DefaultStreamSource cache = new DefaultStreamSource(this.appContext, this.upstreamFactory.createDataSource());
        // A null listener is allowed; the source is then returned with none attached.
        if (transferListener != null) {
            cache.addTransferListener(transferListener);
        }
        return cache;
    }
}
