/*
 * Tracks whether the page is active and whether the start-page flag is set, and publishes active
 * and not flagged as a LiveData boolean. Page shown and hidden events change the active state,
 * while boolean results change the flag. Start and stop calls register and unregister the tracker
 * with a tab.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.LiveData;

public final class PageVisibilityTracker implements PageEventSource.Listener, BooleanCallbacks.BooleanResultListener {

    public final LiveData<Boolean> distinctVisibility;
    public final MutableLiveData<Boolean> visibleState;
    public boolean startPageActive;
    public boolean startPageShown;

    public PageVisibilityTracker(boolean showStartPage) {
        this.startPageShown = showStartPage;
        MutableLiveData<Boolean> state = new MutableLiveData<>();
        this.visibleState = state;
        // Observers of distinctVisibility see only changes, not repeated equal values.
        LiveData<Boolean> distinct = Transformations.distinctUntilChanged(state);
        NullChecks.checkExpressionNotNull(distinct, "distinctUntilChanged(isStartPageVisible_)");
        this.distinctVisibility = distinct;
    }

    @Override
    public void onResult(boolean shown) {
        // A result changes only the flag and keeps the current active state.
        updateState(shown, startPageActive);
    }

    @Override
    public void onStart(BrowserTab tab) {
        ListenerRegistry.bindOnStart(this, tab);
    }

    @Override
    public void onPageShown(BrowserTab page) {
        NullChecks.checkParameterNotNull(page, "page");
        // Example: with the flag false and the page inactive, a shown event makes it active and
        // publishes true.
        updateState(this.startPageShown, true);
    }

    @Override
    public void onStop(BrowserTab tab) {
        ListenerRegistry.bindOnStop(this, tab);
    }

    @Override
    public void onPageHidden(BrowserTab page) {
        NullChecks.checkParameterNotNull(page, "page");
        updateState(this.startPageShown, false);
    }

    public final void updateState(boolean startPageShown, boolean startPageActive) {
        // LiveData is written only when either boolean changes. setValue must run on the main
        // thread.
        if (startPageShown != this.startPageShown || startPageActive != this.startPageActive) {
            this.startPageShown = startPageShown;
            this.startPageActive = startPageActive;
            // Visible only while the page is active and the flag from the constructor/listener is off
            this.visibleState.setValue(Boolean.valueOf(startPageActive && !startPageShown));
        }
    }
}
