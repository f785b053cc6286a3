/*
 * Listener that unregisters itself from PreferenceStore2's shared listener list once
 * Checks.applyStartupAction returns true for a change.
 */
package unnamed;

public final class SelfRemovingListener implements NewsBackendProvider.SourceListener {
    @Override
    public void onSourceChanged(AdSize adSize) {
        if (Checks.applyStartupAction(adSize)) {
            PreferenceStore2.getLeanplumListener().listeners.remove(this);
        }
    }
}
