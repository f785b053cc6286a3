/*
 * Adapts a SubMenuDelegate to Android's SubMenu: every submenu method here forwards to the
 * delegate, which is also handed to the MenuWrapper constructor for the plain Menu side.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public class SubMenuWrapper extends MenuWrapper implements SubMenu {
    /**
     * Kept typed as a SubMenuDelegate so the header, icon and item calls below can be made on it
     * directly.
     */
    public final SubMenuDelegate delegate;

    public SubMenuWrapper(Context context, SubMenuDelegate subMenuDelegate) {
        super(context, subMenuDelegate);
        delegate = subMenuDelegate;
    }

    @Override
    public void clearHeader() {
        delegate.clearHeader();
    }

    @Override
    public MenuItem getItem() {
        // The delegate's item is passed through wrapItem before it is returned to callers.
        return wrapItem(delegate.getItem());
    }

    @Override
    public SubMenu setHeaderIcon(int i) {
        delegate.setHeaderIcon(i);
        // Setters return this wrapper rather than the delegate, so chained calls stay on the
        // SubMenu view.
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(Drawable drawable) {
        delegate.setHeaderIcon(drawable);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(int i) {
        delegate.setHeaderTitle(i);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(CharSequence charSequence) {
        delegate.setHeaderTitle(charSequence);
        return this;
    }

    @Override
    public SubMenu setHeaderView(View view) {
        delegate.setHeaderView(view);
        return this;
    }

    @Override
    public SubMenu setIcon(int i) {
        delegate.setIcon(i);
        return this;
    }

    @Override
    public SubMenu setIcon(Drawable drawable) {
        delegate.setIcon(drawable);
        return this;
    }
}
