/*
 * A Kotlin two-argument function with one shared INSTANCE. It looks up, in the given scope, the
 * Retrofit instance registered under the qualifier profile_api_retrofit and creates a
 * UserProfileApi from it.
 */
package unnamed;

import retrofit2.Retrofit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Creates UserProfileApi from the qualified Retrofit instance.
 */
public final class ProfileApiFactory extends Lambda implements TwoArgFunction {

    public static final ProfileApiFactory INSTANCE = new ProfileApiFactory();

    public ProfileApiFactory() {
        // The 2 is the arity passed to Kotlin's Lambda base class.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object params) {
        ObservableFormat scope = (ObservableFormat) receiver;
        ArgsHolder2 parameters = (ArgsHolder2) params;
        StringValue qualifier = new StringValue("profile_api_retrofit");
        Object api = ((Retrofit) scope.get(Reflection.getOrCreateKotlinClass(Retrofit.class), qualifier, null)).create(UserProfileApi.class);
        return (UserProfileApi) api;
    }
}
