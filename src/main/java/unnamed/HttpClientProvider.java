package unnamed;

import android.content.Context;

import java.io.File;

public final class HttpClientProvider implements HttpClientSource {
    public final Call.CallFactory clientBuilder;
    public final HttpCache cache;

    public HttpClientProvider( Context context )
    {
        // The cache size is derived from the directory chosen for it.
        File cacheDir = Preconditions2.getCacheDirectory( context );
        long size = Preconditions2.calculateCacheSize( cacheDir );
        HttpClient2.HttpClientBuilder builder = new HttpClient2.HttpClientBuilder();
        builder.cache = new HttpCache( cacheDir, size );
        // Only the disk HttpCache is used; no internal cache is set.
        builder.internalCache = null;
        clientBuilder = new HttpClient2( builder );
        HttpClient2 client = (HttpClient2) clientBuilder;
        cache = client.cache;
    }

}
