/*
 * Builds one OkHttp client backed by a disk cache in the app's cache directory and exposes both
 * the client and its cache.
 */
package unnamed;

import android.content.Context;

import java.io.File;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.OkHttpClient;

public final class HttpClientProvider implements HttpClientSource {
    public final Call.Factory clientBuilder;
    public final Cache cache;

    public HttpClientProvider( Context context )
    {
        File cacheDir = Preconditions2.getCacheDirectory( context );
        // The cache size is computed from the chosen directory before the Cache is constructed
        // with it.
        long size = Preconditions2.calculateCacheSize( cacheDir );
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache( new Cache( cacheDir, size ) );
        clientBuilder = builder.build();
        // The cast holds because clientBuilder was just assigned the result of
        // OkHttpClient.Builder.build.
        OkHttpClient client = (OkHttpClient) clientBuilder;
        // Read back from the built client, so this is the same Cache instance passed to the
        // builder.
        cache = client.cache();
    }

}
