/*
 * Links a search engine popup menu to its owner's controller. When the popup is shown it stores a
 * fresh MenuCallback in the controller, and when the menu is dismissed it sets that field back to
 * null. Both paths cast the owner to SearchEngineMenuHost, so any owner passed in must be of that
 * type.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.opera.mini.pro.R;

public class SearchEngineMenu implements PopupDialog.PopupDialogListener {
    public final MenuOwner owner;

    public interface MenuOwner {}

    public SearchEngineMenu(MenuOwner owner) {
        this.owner = owner;
    }
    @Override
    public void onMenuDismissed() {
        ((SearchEngineMenuHost) owner).controller.menuCallback = null;
    }
    public interface MenuCallback {}
    public static class SearchEngineMenuPopup extends PopupDialog {
        public SearchEngineMenuPopup(Context context, final SearchEngineMenu menu, View anchor) {
            super(context, menu, R.layout.search_engine_menu);
            setAnchor(anchor, 8388659, 0);
            int dp3 = context.getResources().getDimensionPixelSize(R.dimen.popup_menu_choice_offset_y);
            this.popup.offsetX = 0;
            // The menu is moved up by the dimension's pixel size, applied as a negative Y offset.
            this.popup.offsetY = -dp3;
            popup.showListener = new PopupView.OnShowListener() {
                @Override
                public void onShow(PopupView view) {
                    final MenuCallback callback = new MenuCallback() {
                    };
                    ((SearchEngineMenuHost) menu.owner).controller.menuCallback = callback;
                }
            };
        }

    }


}
