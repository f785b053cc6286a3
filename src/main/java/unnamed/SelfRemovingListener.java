package unnamed;

public final class SelfRemovingListener implements NewsBackendProvider.Listener {
    @Override
    public void onEvent(AdSize adSize) {
        // The listener removes itself after the first event for which the startup action applies,
        // so it handles no later events.
        if (Checks.applyStartupAction(adSize)) {
            AppContext.getLeanplumListener().listeners.remove(this);
        }
    }
}
