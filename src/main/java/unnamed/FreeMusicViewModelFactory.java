/*
 * Gives the scope a definition that makes a FreeMusicViewModel: invoke takes the scope as its
 * receiver, looks up each of the six collaborators by class and passes them to the constructor in
 * its parameter order.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds the free-music page's view model from the use cases bound in the scope.
 */
public final class FreeMusicViewModelFactory extends Lambda implements TwoArgFunction {
    public static final FreeMusicViewModelFactory INSTANCE = new FreeMusicViewModelFactory();

    public FreeMusicViewModelFactory() {
        // Arity 2 for the Kotlin Lambda base, matching invoke's receiver and parameter holder.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object params) {
        // Both casts throw ClassCastException if the caller passes other types; args is only
        // null-checked and never read.
        ObservableFormat scope = (ObservableFormat) receiver;
        ArgsHolder2 args = (ArgsHolder2) params;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(args, "it");
        return new FreeMusicViewModel((GetFreeMusicDataUseCase) scope.get(Reflection.getOrCreateKotlinClass(GetFreeMusicDataUseCase.class), null, null),
                (DownloadRepositoryHolder) scope.get(Reflection.getOrCreateKotlinClass(DownloadRepositoryHolder.class), null, null),
                (DownloadActionHandler) scope.get(Reflection.getOrCreateKotlinClass(DownloadActionHandler.class), null, null),
                (GetCountriesUseCase) scope.get(Reflection.getOrCreateKotlinClass(GetCountriesUseCase.class), null, null),
                (CountryHolder) scope.get(Reflection.getOrCreateKotlinClass(CountryHolder.class), null, null),
                (UpdateSongDownloadUseCase) scope.get(Reflection.getOrCreateKotlinClass(UpdateSongDownloadUseCase.class), null, null));
    }
}
