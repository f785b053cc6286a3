package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Reducer for a finished song load.
 */
public final class LoadedSongsReducer extends Lambda implements TwoArgFunction {
    public static final LoadedSongsReducer INSTANCE = new LoadedSongsReducer();

    public LoadedSongsReducer() {
        super(2);
    }

    @Override
    public Object invoke(Object state, Object value) {
        SongsViewState viewState = (SongsViewState) state;
        LoadResult result = (LoadResult) value;
        Intrinsics.checkParameterIsNotNull(viewState, "viewState");
        Intrinsics.checkParameterIsNotNull(result, "result");
        SongsViewState newState;
        if (result instanceof LoadResult.Success) {
            List songs = (List) ((LoadResult.Success) result).data;
            // Download state is derived from the loaded songs so the two stay consistent.
            DownloadState downloadState = DownloadState.Companion.fromSongs(songs);
            Intrinsics.checkParameterIsNotNull(songs, "songs");
            Intrinsics.checkParameterIsNotNull(downloadState, "downloadState");
            // Success replaces songs and download state and clears any error.
            newState = new SongsViewState(false, songs, downloadState, null);
        } else {
            if (!(result instanceof LoadResult.Failure)) {
                // Any LoadResult other than Success or Failure is rejected.
                throw new NoWhenBranchException();
            }
            // Mask 6 keeps the current songs and download state.
            newState = SongsViewState.copy(viewState, false, null, null, ((LoadResult.Failure) result).error, 6);
        }
        return newState;
    }
}
