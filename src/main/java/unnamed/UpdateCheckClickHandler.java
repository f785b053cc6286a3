package unnamed;

import android.view.View;

import com.opera.android.settings.SettingsFragment;

/**
 * Click handler that dispatches an update check event and opens the app's store listing.
 */
public class UpdateCheckClickHandler extends DebouncedClickListener {
    public final SettingsFragment settingsFragment;

    public UpdateCheckClickHandler(SettingsFragment settingsFragment) {
        // Clicks are throttled by the 300 passed to the parent listener.
        super(300);
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onThrottledClick(View v) {
        EventBus.dispatchEvent(new SettingsFragment.CheckForUpdateEvent());
        // Opens the store listing for this app's own package name, after the update-check event
        // has been dispatched.
        AppUtils.openPlayStoreListing(settingsFragment.getContext(), settingsFragment.getContext().getPackageName(), null);
    }
}
