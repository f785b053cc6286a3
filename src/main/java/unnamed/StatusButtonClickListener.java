/*
 * Opens the clear-data dialog for one StatusButton in a SettingsFragment on click, with repeated
 * clicks filtered by the 300 passed to DebouncedClickListener. It anchors the dialog at
 * dialog_window_root in the fragment's view, queues it, then dispatches a ClearDialogShowEvent on
 * EventBus.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.opera.android.settings.SettingsFragment;
import com.opera.android.settings.StatusButton;
import com.opera.mini.pro.R;

public class StatusButtonClickListener extends DebouncedClickListener {
    public final SettingsFragment fragment;
    public final int buttonId;

    public StatusButtonClickListener(SettingsFragment fragment, int buttonId) {
        super(300);
        this.fragment = fragment;
        this.buttonId = buttonId;
    }

    @Override
    public void onThrottledClick(View view) {
        StatusButton button = (StatusButton) SettingsFragment.getContainer(fragment).findViewById(buttonId);
        final Fragment source = fragment;
        final Context context = view.getContext();

        SettingsFragment.ClearDataDialogFragment editDialog = new SettingsFragment.ClearDataDialogFragment();
        editDialog.button = button;
        // Requires the fragment's view to exist at click time, since getView returns null when the
        // fragment has no view.
        View preferenceRoot = source.getView();
        editDialog.anchorView = preferenceRoot.findViewById(R.id.dialog_window_root);
        editDialog.showQueued(context);

        EventBus.dispatchEvent(new SettingsFragment.ClearDialogShowEvent());
    }
}
