package unnamed;

/**
 * Empty defaults so subclasses override only the callbacks they need.
 */
public abstract class PlayerEventListener implements TrackInfo {

    @Override
    public void onTracksChanged(boolean changed, int index, TrackInfo.TrackInfoEntry entry) {
    }

    @Override
    public void onTrackSelected(int index) {
    }

    @Override
    public void onTrackDeselected(int index) {
    }
}
