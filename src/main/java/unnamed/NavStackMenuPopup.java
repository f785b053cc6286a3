/*
 * Shows the browser's navigation stack as a menu anchored to a view. The constructor sets the
 * content to a fixed width, shows the popup, and installs a click handler that posts a
 * BrowserNavigationOperation on the EventBus. The back key cancels the popup, and the close action
 * also posts a request to show history.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.Show;
import com.opera.android.browser.BrowserNavigationOperation;
import com.opera.mini.pro.R;

/**
 * This dialog displays navigation stack via menu for more convenient navigation.
 */
public class NavStackMenuPopup extends PopupDialog {

    /** The callback listener to be notified of NavStackPopup events. */
    public final NavStackMenuListener listener;

    public NavStackMenuPopup(
            Context context,
            NavStackMenuListener listener,
            View anchor) {
        super(context, listener, R.layout.empty_popup_private_mode);
        placeAbove = true;
        final int width = context.getResources().getDimensionPixelSize(R.dimen.navstack_menu_width);
        View contentView = popup.contentView;
		// Width comes from a dimension resource; the existing layout params are reused so only the
		// width changes.
		ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
		layoutParams.width = width;
		contentView.setLayoutParams(layoutParams);
        this.listener = listener;
        showAnchored(anchor, Gravity.BOTTOM | Gravity.END);
        content.itemClickListener = new PopupContentView.OnItemClickListener() {
            @Override
            public boolean onItemClick(View view) {
                // Each item view must carry an Integer tag; a missing tag fails on unboxing.
                int stackNavigation = (int)view.getTag();
                // The listener must also be an EnabledFlagCallback, or this cast throws.
                EnabledFlagCallback callback = (EnabledFlagCallback) listener;
                // The tag holds how many steps to move; the listener's flag picks the direction.
                if (stackNavigation > 0) {
                    // For example, tag 2 with the flag set posts BACK by 2; a tag of 0 or less
                    // posts nothing, yet the click still counts as handled.
                    BrowserNavigationOperation.Direction direction = callback.enabled
                            ? BrowserNavigationOperation.Direction.BACK
                            : BrowserNavigationOperation.Direction.FORWARD;
                    EventBus.post(new BrowserNavigationOperation(direction, stackNavigation));
                }
                return true;
            }
        };
    }

    @Override
    public boolean onKeyDown(KeyEvent event) {
        // Other keys return false so they stay available to other handlers.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            popup.cancel();
            return true;
        }
        return false;
    }

    public void onCloseClick(View v) {
        // History is requested before the popup is cancelled.
        EventBus.post(Show.HISTORY);
        popup.cancel();
    }

    public interface NavStackMenuListener extends PopupDialog.PopupDialogListener {}

}
