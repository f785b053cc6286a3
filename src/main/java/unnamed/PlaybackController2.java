/*
 * An AdMob ad element that drives media playback from window visibility. A visibility observer
 * calls updatePlayback with the visible percent. A percent of 0 or less executes the request. A
 * positive percent resumes the video controller if the request is marked paused. Attaching
 * registers the ad in activeAssets and applies the current visibility, and detaching unregisters
 * it and applies 0.
 */
package unnamed;

import android.os.RemoteException;

public class PlaybackController2 extends AdMobAd {
    /**
     * A view type id taken once from nextViewType when the class loads; countChildren returns it.
     */
    public static final int MODE = AdMobAd.nextViewType();
    public final BaseRequest request;

    public PlaybackController2(BaseRequest baseRequest, AdStyle adStyle, AdEventReporter adEventReporter, AdManager elementListener) {
        super(baseRequest, adStyle, adEventReporter, elementListener);
        this.request = baseRequest;
        WindowVisibilityTracker tracker = this.helper;
        WindowVisibilityTracker.IntCallback callback = (observer, i) -> updatePlayback(i);
        // The observer is keyed by its callback, so this element's callback maps to exactly one
        // observer.
        tracker.observers.put(callback, tracker.new IntVisibilityObserver(callback));
    }

    @Override
    public int countChildren() {
        return MODE;
    }

    @Override
    public void onAttached() {
        activeAssets.add(this);
        updatePlayback(this.helper.getVisiblePercent());
    }

    @Override
    public void onDetached() {
        activeAssets.remove(this);
        updatePlayback(0);
    }

    public void updatePlayback(int i) {
        if (i <= 0) {
            this.request.execute();
        } else {
            MediaPlaybackRequest mediaPlaybackRequest = (MediaPlaybackRequest) this.request;
            if (mediaPlaybackRequest.paused) {
                // The flag is cleared before resume, so later visible callbacks do not resume
                // again. If resume throws RemoteException, the error is logged and the flag stays
                // false.
                mediaPlaybackRequest.paused = false;
                AdLoader adLoader2 = mediaPlaybackRequest.player.adLoader;
                if (adLoader2 == null) {
                    throw null;
                }
                try {
                    if (adLoader2.videoController != null) {
                        adLoader2.videoController.resume();
                    }
                } catch (RemoteException e2) {
                    Logger5.logWarning("#007 Could not call remote method.", e2);
                }
            }
        }
    }
}
