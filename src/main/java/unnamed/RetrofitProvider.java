/*
 * Builds a Retrofit instance for one of two backends, chosen by the variant given at construction.
 * PROFILE uses the BACKEND_BASE_URL remote config value and AUTH uses OUATH2_BASE_URL. Both get an
 * OkHttpClient and a Gson from the receiver by type and named qualifier and use the same
 * profile_gson converter. Only PROFILE also sets a call factory.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import okhttp3.Call;
import okhttp3.OkHttpClient;

import com.google.gson.Gson;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitProvider extends Lambda implements Function2 {
    public static final RetrofitProvider PROFILE = new RetrofitProvider(0);
    public static final RetrofitProvider AUTH = new RetrofitProvider(1);
    /**
     * 0 selects the profile setup and 1 the auth setup; any other value makes invoke throw
     * NullPointerException.
     */
    public final int variant;

    public RetrofitProvider(int index) {

        super(2);

        this.variant = index;
    }

    @Override
    public final Object invoke(Object receiver, Object args) {
        switch (this.variant) {
            case 0: {
                ObservableFormat $receiver = (ObservableFormat) receiver;
                ArgsHolder2 it = (ArgsHolder2) args;
                // Both arguments must be non-null; the second is checked but not otherwise used.
                Intrinsics.checkNotNullParameter($receiver, "$receiver");
                Intrinsics.checkNotNullParameter(it, "it");
                Retrofit.Builder builder = new Retrofit.Builder();
                // The URL is read from remote config on every call, so a config change affects
                // only instances built afterwards. Retrofit requires it to be a valid URL ending
                // in a slash.
                String baseUrl = AppContext.getRemoteConfigProvider().remoteConfig.getString(RemoteConfigKeys.Key.BACKEND_BASE_URL.firebaseKey);
                Intrinsics.checkNotNullExpressionValue(baseUrl, "remoteConfig.getString(P\u2026END_BASE_URL.firebaseKey)");
                builder.baseUrl(baseUrl);
                StringValue clientQualifier = new StringValue("profile_okhttp_client");
                builder.client((OkHttpClient) $receiver.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), clientQualifier, null));
                StringValue callFactoryQualifier = new StringValue("profile_okhttp_call_factory");
                // Retrofit's client method only sets the call factory, so this later call replaces
                // the client above in the built instance.
                builder.callFactory((Call.Factory) $receiver.get(Reflection.getOrCreateKotlinClass(Call.Factory.class), callFactoryQualifier, null));
                StringValue gsonQualifier = new StringValue("profile_gson");
                GsonConverterFactory converterFactory = GsonConverterFactory.create((Gson) $receiver.get(Reflection.getOrCreateKotlinClass(Gson.class), gsonQualifier, null));
                builder.addConverterFactory(converterFactory);
                Retrofit retrofit = builder.build();
                Intrinsics.checkNotNullExpressionValue(retrofit, "Retrofit.Builder()\n     \u2026\n                .build()");
                return retrofit;
            }
            case 1: {
                ObservableFormat $receiver = (ObservableFormat) receiver;
                ArgsHolder2 it = (ArgsHolder2) args;
                Intrinsics.checkNotNullParameter($receiver, "$receiver");
                Intrinsics.checkNotNullParameter(it, "it");
                Retrofit.Builder builder = new Retrofit.Builder();
                String baseUrl = AppContext.getRemoteConfigProvider().remoteConfig.getString(RemoteConfigKeys.Key.OUATH2_BASE_URL.firebaseKey);
                Intrinsics.checkNotNullExpressionValue(baseUrl, "remoteConfig.getString(P\u2026TH2_BASE_URL.firebaseKey)");
                builder.baseUrl(baseUrl);
                // The auth variant sets no separate call factory, so its requests go through this
                // client.
                StringValue clientQualifier = new StringValue("auth_okhttp_client");
                builder.client((OkHttpClient) $receiver.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), clientQualifier, null));
                // The same profile_gson qualifier as the profile variant, so both share one
                // converter setup.
                StringValue gsonQualifier = new StringValue("profile_gson");
                GsonConverterFactory converterFactory = GsonConverterFactory.create((Gson) $receiver.get(Reflection.getOrCreateKotlinClass(Gson.class), gsonQualifier, null));
                builder.addConverterFactory(converterFactory);
                Retrofit retrofit = builder.build();
                Intrinsics.checkNotNullExpressionValue(retrofit, "Retrofit.Builder()\n     \u2026\n                .build()");
                return retrofit;
            }
            default:
                throw null;
        }
    }
}
