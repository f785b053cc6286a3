/*
 * Handles a tap by copying the installation id from the settings store to the clipboard and then
 * showing a short toast that confirms the copy.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.opera.android.settings.SettingsFragment;
import com.opera.mini.pro.R;

/**
 * A tap on the installation id copies it to the clipboard.
 */
public class InstallationIdClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public InstallationIdClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The id is read from the settings on every tap, not kept from construction.
        AppUtils.copyToClipboard(PreferenceStore2.getSettings().getInstallationId());
        Toast.makeText(view.getContext(), R.string.installation_id_copied, Toast.LENGTH_SHORT).show();
    }
}
