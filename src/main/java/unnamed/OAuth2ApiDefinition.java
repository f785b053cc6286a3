package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Two-argument definition that resolves the Retrofit instance named "oauth2_api_retrofit" and
 * builds an OAuth2Api from it.
 */
public final class OAuth2ApiDefinition extends fs9 implements nr9 {
    public static final OAuth2ApiDefinition INSTANCE = new OAuth2ApiDefinition();

    public OAuth2ApiDefinition() {
        super(2);
    }

    @Override
    public Object x(Object o, Object o1) {
        ObservableFormat observableFormat = (ObservableFormat) o;
        ArgsHolder2 it = (ArgsHolder2) o1;
        Intrinsics.checkNotNullParameter(observableFormat, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        Object api = ((gca) observableFormat.get(qs9.a(gca.class), new StringValue("oauth2_api_retrofit"), null)).b(OAuth2Api.class);
        Intrinsics.checkNotNullExpressionValue(api, "get<Retrofit>(named(OAUT…eraOAuth2Api::class.java)");
        return (OAuth2Api) api;
    }
}
