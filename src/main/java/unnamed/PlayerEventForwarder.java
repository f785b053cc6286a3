package unnamed;

/**
 * Forwards the listener events to the wrapped BrowserScrollView.
 */
public class PlayerEventForwarder extends PlayerEventListener {

    public final BrowserScrollView player;

    public PlayerEventForwarder(BrowserScrollView player) {
        this.player = player;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        player.onScrollUpdate(playWhenReady, playbackState);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        player.onPullStateChanged(repeatMode);
    }

    @Override
    public void onShuffleModeChanged(int shuffleModeEnabled) {
        player.onScrollBegin(shuffleModeEnabled);
    }

    @Override
    public void onPlaybackSuppressionChanged(int reason) {
        player.onScrollEnd(reason);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        player.setToolbarOffset(state);
    }

    @Override
    public void onTracksChanged(boolean trackGroups, int trackSelections, TrackInfo.TrackInfoEntry trackFormatSupport) {
        player.onOverscroll(trackGroups, trackSelections, trackFormatSupport);
    }
}
