/*
 * Handles taps on the settings' version entry by opening the store listing of the running app's
 * own package.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.opera.android.settings.SettingsFragment;

/**
 * A tap on the version opens the app's store listing.
 */
public class VersionClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public VersionClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The package name comes from the tapped view's context, so the listing follows whichever
        // package is running.
        Context context = view.getContext();
        AppUtils.openPlayStoreListing(context, context.getPackageName(), null);
    }
}
