/*
 * Reducer, exposed as SongReducers.songsReducer, that puts a new song list into a SongsViewState.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SongsUpdatedReducer extends Lambda implements TwoArgFunction {
    public static final SongsUpdatedReducer INSTANCE = new SongsUpdatedReducer();

    public SongsUpdatedReducer() {
        super(2);
    }

    @Override
    public Object invoke(Object state, Object value) {
        SongsViewState viewState = (SongsViewState) state;
        List songs = (List) value;
        Intrinsics.checkParameterIsNotNull(viewState, "viewState");
        Intrinsics.checkParameterIsNotNull(songs, "songs");
        // The download state is resolved from the same list stored in the state, so the two agree.
        // The copy uses mask 9.
        return SongsViewState.copy(viewState, false, songs, DownloadState2.Companion.resolve(songs), null, 9);
    }
}
