package unnamed;

/**
 * Calls {@link #onActivated()} while the News Feed tab is current and {@link #onDeactivated()}
 * when it stops being current or the listener is unregistered.
 */
public abstract class NewsFeedVisibilityListener implements NewsBackendProvider.SourceListener {

    /**
     * Keeps the callbacks paired, so onActivated and onDeactivated alternate and never repeat.
     */
    public boolean started;

    public void register() {
        PreferenceStore2.getLeanplumListener().listeners.add(this);
        activateIfNewsFeed();
    }

    public void unregister() {
        PreferenceStore2.getLeanplumListener().listeners.remove(this);
        // Forces deactivation even if News Feed is still current.
        deactivate(true);
    }

    @Override
    public void onSourceChanged(AdSize tab) {
        // Staying on the News Feed tab triggers neither callback, because deactivate checks the
        // tab.
        deactivate(false);
        activateIfNewsFeed();
    }

    public final void activateIfNewsFeed() {
        if (!started && PreferenceStore2.getLeanplumListener().getBackend() == AdSize.NewsFeed) {
            onActivated();
            started = true;
        }
    }

    public final void deactivate(boolean unconditionally) {
        if (started && (unconditionally || PreferenceStore2.getLeanplumListener().getBackend() != AdSize.NewsFeed)) {
            onDeactivated();
            started = false;
        }
    }

    public abstract void onActivated();

    public abstract void onDeactivated();
}
