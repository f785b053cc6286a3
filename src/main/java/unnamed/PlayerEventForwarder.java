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
        player.onToolbarHideStarted(playWhenReady, playbackState);
    }

    @Override
    public void onHeightChanged(int repeatMode) {
        player.onToolbarHeightChanged(repeatMode);
    }

    @Override
    public void onShown(int shuffleModeEnabled) {
        player.onToolbarShown(shuffleModeEnabled);
    }

    @Override
    public void onHidden(int reason) {
        player.onToolbarHidden(reason);
    }

    @Override
    public void onOffsetChanged(int state) {
        player.setToolbarOffset(state);
    }

    @Override
    public void onShowStarted(boolean trackGroups, int trackSelections, TrackInfo.TrackInfoEntry trackFormatSupport) {
        player.onToolbarShowStarted(trackGroups, trackSelections, trackFormatSupport);
    }
}
