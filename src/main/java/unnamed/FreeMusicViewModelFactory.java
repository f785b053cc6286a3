package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the free-music page's view model from the use cases bound in the scope.
 */
public final class FreeMusicViewModelFactory extends Lambda implements TwoArgFunction {
    public static final FreeMusicViewModelFactory INSTANCE = new FreeMusicViewModelFactory();

    public FreeMusicViewModelFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object params) {
        ObservableFormat scope = (ObservableFormat) receiver;
        ArgsHolder2 args = (ArgsHolder2) params;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(args, "it");
        return new FreeMusicViewModel((GetFreeMusicDataUseCase) scope.get(Reflection.a(GetFreeMusicDataUseCase.class), null, null),
                (DownloadRepositoryHolder) scope.get(Reflection.a(DownloadRepositoryHolder.class), null, null),
                (DownloadActionHandler) scope.get(Reflection.a(DownloadActionHandler.class), null, null),
                (GetCountriesUseCase) scope.get(Reflection.a(GetCountriesUseCase.class), null, null),
                (CountryHolder) scope.get(Reflection.a(CountryHolder.class), null, null),
                (UpdateSongDownloadUseCase) scope.get(Reflection.a(UpdateSongDownloadUseCase.class), null, null));
    }
}
