/*
 * Two-argument factory lambda, shared through INSTANCE, that builds a CountryRepository from the
 * dependency scope passed first. It resolves the country API, local database and preference store
 * from that scope by class and reads the API base URL from remote config, while the second
 * argument is only null-checked.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class CountryRepositoryFactory extends Lambda implements TwoArgFunction {
    public static final CountryRepositoryFactory INSTANCE = new CountryRepositoryFactory();

    public CountryRepositoryFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        ObservableFormat scope = (ObservableFormat) obj;
        ArgsHolder2 parameters = (ArgsHolder2) obj2;
        NullChecks.checkParameter(scope, "$receiver");
        NullChecks.checkParameter(parameters, "it");
        CountryApi countryApi = (CountryApi) scope.get(Reflection.getOrCreateKotlinClass(CountryApi.class), null, null);
        return new CountryRepository(countryApi, (LocalDatabase) scope.get(Reflection.getOrCreateKotlinClass(LocalDatabase.class), null, null), (PreferenceStore) scope.get(Reflection.getOrCreateKotlinClass(PreferenceStore.class), null, null), AppContext.getRemoteConfigProvider().remoteConfig.getString(RemoteConfigDefaults.DefaultUrl.API_BASE_URL.key));
    }
}
