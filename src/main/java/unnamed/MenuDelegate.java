/*
 * Interface for the object behind a menu host: it handles action-view collapse, overflow and
 * visibility state, title, icon, window callback and menu setup.
 */
package unnamed;

import android.view.Menu;
import android.view.Window;

public interface MenuDelegate {
    boolean collapseActionView();

    void dismiss();

    boolean hasExpandedActionView();

    void initMenu(Menu menu, final MenuItemPresenter.Callback callback);

    boolean isMenuVisible();

    boolean isOverflowMenuShowing();

    boolean isShowing();

    void restoreHierarchyState();

    void setIconResId(int i);

    void setTitle(CharSequence charSequence);

    void setWindowCallback(Window.Callback callback);
}
