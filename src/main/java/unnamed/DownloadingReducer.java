package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reducer for the downloading flag.
 */
public final class DownloadingReducer extends Lambda implements TwoArgFunction {
    public static final DownloadingReducer INSTANCE = new DownloadingReducer();

    public DownloadingReducer() {
        super(2);
    }

    @Override
    public Object invoke(Object state, Object value) {
        SongsViewState viewState = (SongsViewState) state;
        boolean z = (Boolean) value;
        Intrinsics.checkParameterIsNotNull(viewState, "viewState");
        SongsViewState newState;
        if (z) {
            // Starting a download keeps songs, download state and any existing error.
            newState = SongsViewState.copy(viewState, z, null, null, null, 6);
        } else {
            // Unreachable, since z is false here.
            if (z) {
                throw new NoWhenBranchException();
            }
            // Mask 14 also clears the error.
            newState = SongsViewState.copy(viewState, z, null, null, null, 14);
        }
        return newState;
    }
}
