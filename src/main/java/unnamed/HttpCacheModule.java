/*
 * Factory function that builds an OkHttpClient from a dependency scope. It resolves the
 * Application to get a cache directory and attaches a disk cache there. It also enables retry on
 * connection failure and adds a logging interceptor set to NONE. Calls run on a dispatcher backed
 * by a cached executor resolved from the same scope, and any throwable is rethrown unchanged.
 */
package unnamed;

import android.app.Application;

import java.io.File;
import okhttp3.Cache;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import java.util.concurrent.ExecutorService;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class HttpCacheModule extends Lambda implements TwoArgFunction {
    public static final HttpCacheModule INSTANCE = new HttpCacheModule();

    public HttpCacheModule() {
        // Arity 2 matches invoke's receiver and argument parameters; only the receiver is used.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object args) {
        try {
            ObservableFormat $receiver = (ObservableFormat) receiver;
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            Application application;
            try {
                application = (Application) $receiver.get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
            } catch (Exception e) {
                // Any failure to resolve the Application is replaced by this exception, which
                // carries only the message.
                throw new ValidationException("Can't resolve Application instance. Please use androidContext() function in your KoinApplication configuration.");
            }
            File cacheDir = application.getCacheDir();
            // Ten million, passed straight to the cache as its size limit.
            long maxSize = 10000000L;
            // OkHttp's Cache takes its limit in bytes, so the cache directory is capped at about
            // 10 MB.
            httpClientBuilder.cache(new Cache(cacheDir, maxSize));
            httpClientBuilder.retryOnConnectionFailure(true);
            HttpLoggingInterceptor httpLogging = new HttpLoggingInterceptor();
            // At level NONE the interceptor logs nothing.
            httpLogging.setLevel(HttpLoggingInterceptor.Level.NONE);
            httpClientBuilder.addInterceptor(httpLogging);
            ExecutorService executorService = ((ExecutorFactory2) $receiver.get(Reflection.getOrCreateKotlinClass(ExecutorFactory2.class), null, null)).newCachedExecutor();
            // The dispatcher runs asynchronous calls on the resolved executor.
            httpClientBuilder.dispatcher(new Dispatcher(executorService));
            return httpClientBuilder.build();
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw statement lets invoke end without a return
            // value.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
