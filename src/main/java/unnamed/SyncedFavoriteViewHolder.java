package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.opera.android.custom_views.StylingImageView;
import com.opera.mini.pro.R;

/**
 * Speed dial tile of a favorite synced from another device: its icon is a letter avatar of the
 * url, which FavoriteAdapter builds and draws.
 */
public class SyncedFavoriteViewHolder extends SpeedDialViewHolder2 {
    public final int iconSize;
    public final StylingImageView iconView;
    public String iconUrl;
    public TextAvatar icon;

    public SyncedFavoriteViewHolder(Context context, ViewGroup parent) {
        super(context, parent);
        iconSize = resources.getDimensionPixelSize(R.dimen.speed_dial_icon_size);
        iconView = new StylingImageView(itemView.getContext(), null);
        addIconView(iconView);
    }
}
