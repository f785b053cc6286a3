/*
 * Function that takes a dependency scope as receiver, fetches the Retrofit registered under
 * "not_authorized_retrofit" and builds CountryApi from it; the params argument is ignored.
 */
package unnamed;

import retrofit2.Retrofit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Creates CountryApi from the "not_authorized_retrofit" Retrofit instance.
 */
public final class CountryApiFactory extends Lambda implements TwoArgFunction {

    public static final CountryApiFactory INSTANCE = new CountryApiFactory();

    public CountryApiFactory() {
        // Arity 2 matches the receiver and params that invoke takes.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object params) {
        ObservableFormat scope = (ObservableFormat) receiver;
        StringValue qualifier = new StringValue("not_authorized_retrofit");
        return ((Retrofit) scope.get(Reflection.getOrCreateKotlinClass(Retrofit.class), qualifier, null)).create(CountryApi.class);
    }
}
