/*
 * Resolves the CountryApi from the receiver scope and hands it, together with an empty
 * LinkedHashMap, to a new FreeMusicRepository.
 */
package unnamed;

import java.util.LinkedHashMap;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Creates the container's FreeMusicRepository on the CountryApi, with its own song cache.
 */
public final class FreeMusicRepositoryFactory extends Lambda implements TwoArgFunction {

    public static final FreeMusicRepositoryFactory INSTANCE = new FreeMusicRepositoryFactory();

    public FreeMusicRepositoryFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object params) {
        ObservableFormat scope = (ObservableFormat) receiver;
        // A fresh map is made on each invoke, so repositories from separate calls share no cached
        // entries.
        return new FreeMusicRepository((CountryApi) scope.get(Reflection.getOrCreateKotlinClass(CountryApi.class), null, null), new LinkedHashMap<>());
    }
}
