package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds the PlaylistViewModel bound in the playlist module, from the use cases in the scope.
 */
public final class PlaylistViewModelDefinition extends Lambda implements TwoArgFunction {
    public static final PlaylistViewModelDefinition INSTANCE = new PlaylistViewModelDefinition();

    public PlaylistViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object params) {
        ObservableFormat scope = (ObservableFormat) receiver;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(params, "it");
        return new PlaylistViewModel(
                (GetPlaylistUseCase) scope.get(Reflection.a(GetPlaylistUseCase.class), null, null),
                (UpdateSongDownloadUseCase) scope.get(Reflection.a(UpdateSongDownloadUseCase.class), null, null),
                (DownloadRepositoryHolder) scope.get(Reflection.a(DownloadRepositoryHolder.class), null, null),
                (DownloadActionHandler) scope.get(Reflection.a(DownloadActionHandler.class), null, null));
    }
}
