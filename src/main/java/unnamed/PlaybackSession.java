package unnamed;

/**
 * The session a PlaybackBinding opens on a PlaybackHost: the bridge ties it to the host, the
 * callback passes the host controller's states and events to the binding.
 */
public final class PlaybackSession {
    private PlaybackSession() {
    }

    public interface Listener extends FeedRecyclerHolder.FeedItemClickable {
    }

    public static class Bridge {
        public PlaybackHost host;

        public Bridge(PlaybackHost host) {
            this.host = host;
        }

        public void release() {
            host = null;
        }
    }

    public static class Callback {
        public final PlaybackBinding binding;
        public final Object token;

        public Callback(PlaybackBinding binding, Object token) {
            this.binding = binding;
            this.token = token;
        }

        public void onPlaybackState(int state) {
            binding.onPlaybackState(state);
        }

        public boolean onEvent(PlaybackEvent event) {
            return binding.handleEvent(event);
        }
    }

    /** Installed on unbind: takes states and events and does nothing with them. */
    public static class EmptyCallback extends Callback {
        public EmptyCallback() {
            super(null, null);
        }

        @Override
        public void onPlaybackState(int state) {
        }

        @Override
        public boolean onEvent(PlaybackEvent event) {
            return false;
        }
    }
}
