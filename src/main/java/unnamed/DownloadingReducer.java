/*
 * Reducer, exposed as SongReducers.downloadingReducer, that copies a SongsViewState with a new
 * downloading flag.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DownloadingReducer extends Lambda implements TwoArgFunction {
    public static final DownloadingReducer INSTANCE = new DownloadingReducer();

    public DownloadingReducer() {
        super(2);
    }

    @Override
    public Object invoke(Object state, Object value) {
        // A wrong type throws ClassCastException, and a null value throws NullPointerException
        // when it is unboxed.
        SongsViewState viewState = (SongsViewState) state;
        boolean downloading = (Boolean) value;
        Intrinsics.checkParameterIsNotNull(viewState, "viewState");
        SongsViewState newState;
        if (downloading) {
            // Both branches pass the same arguments and differ only in the mask: 6 when
            // downloading, 14 when not.
            newState = SongsViewState.copy(viewState, downloading, null, null, null, 6);
        } else {
            // Unreachable, since downloading is false here.
            if (downloading) {
                throw new NoWhenBranchException();
            }
            // Mask 14 also clears the error.
            newState = SongsViewState.copy(viewState, downloading, null, null, null, 14);
        }
        return newState;
    }
}
