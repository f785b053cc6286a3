/*
 * Popup menu listener for one favorite item. The edit and remove choices dispatch events carrying
 * the item on the EventBus, and the open-in-new-tab choice opens the item directly. Showing only
 * null-checks the handle, and dismissing does nothing.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.opera.android.favorites.BaseFavoritesAdapterListener;
import com.opera.mini.pro.R;

public final class FavoritesMenuListener implements PopupMenu.DialogListener {
    public final FavoriteItem controller;

    public FavoritesMenuListener( final FavoriteItem snackbar) {
        controller = snackbar;
    }

    @Override
    public final void onShow( final PopupMenu.DialogData handle) {
        Intrinsics.checkNotNullParameter(handle, "handle");
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final boolean onItemSelected(final int tag) {
        // Ids other than edit, remove and open-in-new-tab fall through to return false, so the
        // item is left unhandled.
        if (tag != R.string.edit_button) {
            if (tag != R.string.remove_button) {
                if (tag == R.string.speed_dials_open_in_new_tab) {
                    controller.open(true);
                    return true;
                }
                return false;
            }
            EventBus.dispatchEvent(new BaseFavoritesAdapterListener.FavoriteRemoveEvent(this.controller));
            return true;
        }
        EventBus.dispatchEvent(new BaseFavoritesAdapterListener.FavoriteEditEvent(this.controller));
        return true;
    }

}
