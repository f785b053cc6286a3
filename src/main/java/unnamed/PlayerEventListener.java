/*
 * Gives no-op bodies for the bar show, hide, height and offset callbacks and setBarHeight of
 * TrackInfo, so subclasses override only the events they need.
 */
package unnamed;

public abstract class PlayerEventListener implements TrackInfo {

    @Override
    public void onShowStarted(boolean immediate, int height, TrackInfo.TrackInfoEntry source) {
    }

    @Override
    public void onHideStarted(boolean immediate, int height) {
    }

    @Override
    public void onShown(int height) {
    }

    @Override
    public void onHidden(int height) {
    }

    @Override
    public void onHeightChanged(int height) {
    }

    @Override
    public void onOffsetChanged(int offset) {
    }

    @Override
    public void setBarHeight(int height) {
    }
}
