/*
 * Kotlin two-argument lambda, shared through INSTANCE, that builds a GetFreeMusicDataUseCase: it
 * casts the receiver to ObservableFormat and the second argument to ArgsHolder2, null-checks both,
 * then resolves the free-music, download and country repositories from the receiver by Kotlin
 * class.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ViewModelFactory2 extends Lambda implements TwoArgFunction {
    public static final ViewModelFactory2 INSTANCE = new ViewModelFactory2();

    public ViewModelFactory2() {
        // The 2 passed to Lambda is the function's arity, matching invoke's two arguments.
        super(2);
    }

    @Override
    public Object invoke(Object $receiver, Object it) {
        ObservableFormat scope = (ObservableFormat) $receiver;
        ArgsHolder2 params = (ArgsHolder2) it;
        NullChecks.checkParameter(scope, "$receiver");
        NullChecks.checkParameter(params, "it");
        return new GetFreeMusicDataUseCase((FreeMusicRepository) scope.get(Reflection.getOrCreateKotlinClass(FreeMusicRepository.class), null, null), (DownloadRepository) scope.get(Reflection.getOrCreateKotlinClass(DownloadRepository.class), null, null), (CountryRepository) scope.get(Reflection.getOrCreateKotlinClass(CountryRepository.class), null, null));
    }
}
