package unnamed;

import android.content.Context;

public final class CachingDataSourceFactory implements StreamSource.Factory {

    public final Context appContext;
    public final ByteTransferListener transferListener;
    public final StreamSource.Factory upstreamFactory;

    public CachingDataSourceFactory(Context context, String userAgent, ByteTransferListener listener) {
        this(context, listener, new HttpStreamSourceFactory(userAgent, listener));
    }

    public CachingDataSourceFactory(Context context, ByteTransferListener listener, StreamSource.Factory upstreamFactory) {
        this.appContext = context.getApplicationContext();
        this.transferListener = listener;
        this.upstreamFactory = upstreamFactory;
    }

    @Override
    public StreamSource createDataSource() {
        DefaultStreamSource cache = new DefaultStreamSource(this.appContext, this.upstreamFactory.createDataSource());
        if (transferListener != null) {
            cache.addTransferListener(transferListener);
        }
        return cache;
    }
}
