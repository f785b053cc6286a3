package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** The retry button of a failed playlist load: loads the playlist again. */
public final class RetryCallback extends Lambda implements Function0 {
    public final PlaylistFragment fragment;

    public RetryCallback(PlaylistFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        fragment.getViewModel().loadPlaylist(fragment.getPlaylist().playlistId);
        return Unit.INSTANCE;
    }
}
