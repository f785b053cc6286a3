/*
 * Two-argument Kotlin lambda used as a singleton factory: it takes the receiver as an
 * ObservableFormat, asks it for the Retrofit instance registered under the name
 * "oauth2_api_retrofit", and returns a Retrofit-generated OAuth2Api implementation from it.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import retrofit2.Retrofit;

public final class OAuth2ApiDefinition extends Lambda implements Function2 {
    public static final OAuth2ApiDefinition INSTANCE = new OAuth2ApiDefinition();

    public OAuth2ApiDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object argsHolder) {
        ObservableFormat observableFormat = (ObservableFormat) receiver;
        ArgsHolder2 it = (ArgsHolder2) argsHolder;
        // Both arguments must be non-null, or Intrinsics throws; the second one is not used
        // further.
        Intrinsics.checkNotNullParameter(observableFormat, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        Object api = ((Retrofit) observableFormat.get(Reflection.getOrCreateKotlinClass(Retrofit.class), new StringValue("oauth2_api_retrofit"), null)).create(OAuth2Api.class);
        Intrinsics.checkNotNullExpressionValue(api, "get<Retrofit>(named(OAUT…eraOAuth2Api::class.java)");
        return (OAuth2Api) api;
    }
}
