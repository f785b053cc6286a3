/*
 * Contract for objects that present a menu. They are initialized for a menu, refresh its view,
 * expand or collapse item action views, flag action items, save and restore state, and report menu
 * closing and submenu opening through a Callback. The nested ResultTask reports a boolean future's
 * outcome to a listener under a key.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;

import java.util.concurrent.ExecutionException;

public interface MenuItemPresenter {

    class ResultTask implements Runnable {
        public ListenableFuture<Boolean> future;
        public String key;
        public ResultListener3 listener;

        public ResultTask(ResultListener3 resultListener3, String str, ListenableFuture<Boolean> listenableFuture) {
            this.listener = resultListener3;
            this.key = str;
            this.future = listenableFuture;
        }

        @Override
        public void run() {
            // Reports true when the future fails or is interrupted
            boolean result = true;
            try {
                // get blocks the running thread until the future completes.
                result = this.future.get().booleanValue();
            } catch (InterruptedException | ExecutionException ignored) {
            }
            // The listener is called once per run, whether or not the future succeeded.
            this.listener.onResult(this.key, result);
        }
    }

    public interface Callback {
        void onCloseMenu(MenuBuilder menuBuilder, boolean allClosing);

        boolean onOpenSubMenu(MenuBuilder menuBuilder);
    }

    boolean collapseItemActionView(MenuBuilder menuBuilder, MenuItemImpl menuItemImpl);

    boolean expandItemActionView(MenuBuilder menuBuilder, MenuItemImpl menuItemImpl);

    boolean flagActionItems();

    int getId();

    void initForMenu(Context context, MenuBuilder menuBuilder);

    void onCloseMenu(MenuBuilder menuBuilder, boolean allClosing);

    void onRestoreInstanceState(Parcelable parcelable);

    Parcelable onSaveInstanceState();

    boolean onSubMenuSelected(SubMenuBuilder subMenuBuilder);

    void setCallback(Callback callback);

    void updateMenuView(boolean cleared);
}
