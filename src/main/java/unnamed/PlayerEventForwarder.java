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
    public void onHideStarted(boolean playWhenReady, int playbackState) {
        player.onScrollUpdate(playWhenReady, playbackState);
    }

    @Override
    public void onHeightChanged(int repeatMode) {
        player.onPullStateChanged(repeatMode);
    }

    @Override
    public void onShown(int shuffleModeEnabled) {
        player.onScrollBegin(shuffleModeEnabled);
    }

    @Override
    public void onHidden(int reason) {
        player.onScrollEnd(reason);
    }

    @Override
    public void onOffsetChanged(int state) {
        player.setToolbarOffset(state);
    }

    @Override
    public void onShowStarted(boolean trackGroups, int trackSelections, TrackInfo.TrackInfoEntry trackFormatSupport) {
        player.onOverscroll(trackGroups, trackSelections, trackFormatSupport);
    }
}
