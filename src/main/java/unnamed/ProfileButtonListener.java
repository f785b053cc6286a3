/*
 * Handles a click by posting, on the event bus, a fragment operation that replaces the current
 * view with a new UserProfileFragment tagged "UserProfileFragment", adds it to the back stack and
 * allows state loss. The stored status bar is not used in onClick.
 */
package unnamed;

import android.view.View;

import com.opera.android.ShowFragmentOperation;
import com.opera.android.startpage_v2.status_bar.view.StatusBarView;

public final class ProfileButtonListener implements View.OnClickListener {
    public final StatusBarView statusBar;

    public ProfileButtonListener(StatusBarView statusBar) {
        this.statusBar = statusBar;
    }

    @Override
    public final void onClick(View v) {
        ShowFragmentOperation.Builder builder = ShowFragmentOperation.of(new UserProfileFragment(null));
        builder.mode = ShowFragmentOperation.Mode.Replace;
        builder.transition = 4099;
        builder.addToBackStack = true;
        builder.tag = "UserProfileFragment";
        builder.allowStateLoss = true;
        EventBus.post(builder.build());
    }
}
