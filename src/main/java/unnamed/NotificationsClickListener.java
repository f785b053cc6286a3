package unnamed;

import android.view.View;

import com.opera.android.settings.SettingsFragment;

/**
 * Opens the notification settings (news, app and Facebook notifications).
 */
public class NotificationsClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public NotificationsClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        BaseDialogFragment.showFragment(new FacebookNotificationsFragment());
    }
}
