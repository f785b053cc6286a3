/*
 * Looks up the scope's CountryRepository and wraps it in a new SelectCountryUseCase2 on each call;
 * the second argument is only null-checked.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds a SelectCountryUseCase2 over the scope's CountryRepository.
 */
public final class SelectCountryUseCaseFactory extends Lambda implements TwoArgFunction {
    public static final SelectCountryUseCaseFactory INSTANCE = new SelectCountryUseCaseFactory();

    public SelectCountryUseCaseFactory() {
        // Arity 2: the scope receiver and the parameters.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object params) {
        ObservableFormat scope = (ObservableFormat) receiver;
        ArgsHolder2 args = (ArgsHolder2) params;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(args, "it");
        // The lookup is passed no qualifier and no parameters.
        return new SelectCountryUseCase2((CountryRepository) scope.get(Reflection.getOrCreateKotlinClass(CountryRepository.class), null, null));
    }
}
