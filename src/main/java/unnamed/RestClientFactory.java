/*
 * A two-argument container lambda whose invoke builds a new Retrofit each time it runs. The base
 * URL comes from remote config, the client is looked up by qualifier and the Gson without one.
 */
package unnamed;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Container definition of the "not_authorized_retrofit" Retrofit: the free music API base URL
 * from remote config, the "not_authorized_okhttp" client and the container's Gson.
 */
public final class RestClientFactory extends Lambda implements TwoArgFunction {

    public static final RestClientFactory INSTANCE = new RestClientFactory();

    public RestClientFactory() {
        // Arity 2 matches the receiver and params that invoke takes.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object params) {
        // The receiver is the scope the lookups go through; params is never read.
        ObservableFormat scope = (ObservableFormat) receiver;
        // The URL is read on each call, so each build uses the value current then.
        String baseUrl = AppContext.getRemoteConfigProvider().remoteConfig
                .getString(RemoteConfigDefaults.DefaultUrl.API_BASE_URL.key);
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client((OkHttpClient) scope.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class),
                        new StringValue("not_authorized_okhttp"), null))
                .addConverterFactory(GsonConverterFactory.create(
                        (Gson) scope.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null)))
                .build();
    }
}
