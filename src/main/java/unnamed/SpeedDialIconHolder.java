/*
 * Presenter that adds a styled image view as the icon of a favorite item and records the icon's
 * pixel size from resources.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.opera.android.custom_views.StylingImageView;
import com.opera.mini.pro.R;

public final class SpeedDialIconHolder extends ContainerPresenter<FavoriteItem> {
    public final StylingImageView icon;
    public TextAvatar badge;
    public String label;
    public final int iconSize;

    public SpeedDialIconHolder(Context context, ViewGroup container) {
        super(context, container);
        // The icon uses the item view's context, so it picks up that view's theme.
        icon = new StylingImageView(itemView.getContext(), null);
        iconSize = resources.getDimensionPixelSize(R.dimen.speed_dial_icon_size);
        addIconView(icon);
    }

    /**
     * Intentionally empty; nothing is redrawn on refresh.
     */
    @Override
    public void refresh() {}
}
