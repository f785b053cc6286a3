/*
 * Gives the scope a definition for GetCountriesUseCase; invoke resolves its single
 * CountryRepository dependency by class.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds a GetCountriesUseCase over the scope's CountryRepository.
 */
public final class GetCountriesUseCaseFactory extends Lambda implements TwoArgFunction {
    public static final GetCountriesUseCaseFactory INSTANCE = new GetCountriesUseCaseFactory();

    public GetCountriesUseCaseFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object params) {
        ObservableFormat scope = (ObservableFormat) receiver;
        ArgsHolder2 args = (ArgsHolder2) params;
        // A null scope or parameter holder throws here, before any lookup; the holder is not read
        // after this.
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(args, "it");
        return new GetCountriesUseCase((CountryRepository) scope.get(Reflection.getOrCreateKotlinClass(CountryRepository.class), null, null));
    }
}
