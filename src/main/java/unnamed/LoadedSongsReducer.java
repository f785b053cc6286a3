/*
 * Reducer that folds a song loading result into a SongsViewState. A Success builds a completely
 * new state from the loaded songs, while a Failure records its error on a copy of the current
 * state.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class LoadedSongsReducer extends Lambda implements TwoArgFunction {
    public static final LoadedSongsReducer INSTANCE = new LoadedSongsReducer();

    public LoadedSongsReducer() {
        super(2);
    }

    @Override
    public Object invoke(Object state, Object value) {
        // The casts throw ClassCastException on mismatched types before the null checks run.
        SongsViewState viewState = (SongsViewState) state;
        FreeMusicResult result = (FreeMusicResult) value;
        Intrinsics.checkParameterIsNotNull(viewState, "viewState");
        Intrinsics.checkParameterIsNotNull(result, "result");
        SongsViewState newState;
        if (result instanceof FreeMusicResult.Success) {
            // A new state is built, so downloading is false and any earlier error is dropped. The
            // download state is recomputed from the new song list.
            List songs = (List) ((FreeMusicResult.Success) result).data;
            DownloadState2 downloadState = DownloadState2.Companion.resolve(songs);
            Intrinsics.checkParameterIsNotNull(songs, "songs");
            Intrinsics.checkParameterIsNotNull(downloadState, "downloadState");
            newState = new SongsViewState(false, songs, downloadState, null);
        } else {
            if (!(result instanceof FreeMusicResult.Failure)) {
                // Any FreeMusicResult other than Success or Failure is rejected.
                throw new NoWhenBranchException();
            }
            // Mask 6 keeps the current songs and download state.
            newState = SongsViewState.copy(viewState, false, null, null, ((FreeMusicResult.Failure) result).error, 6);
        }
        return newState;
    }
}
