/*
 * Implements AdLoadListener with methods that all do nothing, for callers that need no reaction to
 * these events.
 */
package unnamed;

public class EmptyListener implements AdLoadListener {
    @Override
    public void onLoaded(AdComponent ad) {
    }

    @Override
    public void onError(AdComponent ad, AdErrorCode code) {
    }

    public void onStarted(AdComponent source) {
    }

    public void onStopped(AdComponent source) {
    }

    public void onPaused(AdComponent source) {
    }

    public void onFailed(AdComponent source, AdErrorCode reason) {
    }
}
