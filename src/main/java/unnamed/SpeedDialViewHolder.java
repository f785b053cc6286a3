/*
 * View holder for one speed dial entry, showing an icon and a title. The icon comes from a loaded
 * bitmap, a placeholder or a generated text avatar, checked in that order. An animator resizes the
 * icon between the icon size and the folder item size, and any pending image load is cancelled
 * when a placeholder is created or the holder is unbound.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.ViewGroup;

import com.opera.android.custom_views.StylingImageView;
import com.opera.android.favorites.FavoriteManager;
import com.opera.mini.pro.R;

import java.util.ArrayList;

/**
 * A {@link BaseViewHolder} holding a Speed dial item.
 */
public class SpeedDialViewHolder extends BaseViewHolder<FavoriteItem> {

    public final int iconSize;
    public final StylingImageView iconView;
    public final FavoriteManager favoriteManager;

    public FavoriteItem item;
    public ImageLoader.RequestHandle loadRequest;
    public Bitmap iconBitmap;
    /** Shown while the item has no thumbnail. */
    public Bitmap placeholder;
    public String title;
    public TextAvatar generatedIcon;
    /** The url the generated icon was made for. */
    public String iconUrl;

    public SpeedDialViewHolder(Context context, ViewGroup container, FavoriteManager favoriteManager) {
        super(context, container);

        iconSize = resources.getDimensionPixelSize(R.dimen.speed_dial_icon_size);
        this.favoriteManager = favoriteManager;

        iconView = new StylingImageView(itemView.getContext(), null);
        addIconView(iconView);

        // Animates from the icon size to the folder item size over the grid item animation
        // duration.
        ValueAnimator valueAnimator = new SpeedDialAnimator();
        valueAnimator.setFloatValues(
                resources.getDimension(R.dimen.speed_dial_icon_size),
                resources.getDimension(R.dimen.speed_dial_folder_item_size));
        valueAnimator.setDuration(resources.getInteger(R.integer.grid_item_anim_duration));
        // Each frame sets both width and height to the rounded animated value, so the icon stays
        // square; for example, 47.6 becomes 48.
        valueAnimator.addUpdateListener(animator -> {
            ViewGroup.LayoutParams params = iconView.getLayoutParams();
            params.height = params.width = Math.round((float) animator.getAnimatedValue());
            iconView.setLayoutParams(params);
        });

        ((ArrayList) animators).add(valueAnimator);
    }

    public final Bitmap createPlaceholder() {
        // Cancelling first also clears iconBitmap, so a bitmap from an earlier load cannot take
        // precedence over the placeholder in updateIcon.
        cancelLoad();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled false keeps the resource at its stored pixel size regardless of screen density,
        // and RGB_565 uses 2 bytes per pixel instead of 4.
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return maskBitmap(BitmapFactory.decodeResource(itemView.getResources(), R.drawable.placeholder, options));
    }

    public final Bitmap maskBitmap(Bitmap source) {
        Context context = itemView.getContext();
        // Null in gives null out, so a failed decode yields no placeholder; otherwise the corners
        // are rounded using the grid corner radius.
        return source == null ? null :
                CanvasDrawUtils.createRoundedBitmap(source, GridItemFactory.getCornerRadius(context, false), 0x33000000);
    }

    public final void bindView() {
        updateIcon();

        String titleString = getDisplayTitle(item);
        titleView.setText(titleString);
    }

    /** The loaded bitmap, else the placeholder, else the generated icon. */
    public final void updateIcon() {
        if (iconBitmap != null) {
            iconView.setImageBitmap(iconBitmap);
        } else if (placeholder != null) {
            iconView.setImageBitmap(placeholder);
        } else if (generatedIcon != null) {
            // Draws the avatar into a new square ARGB bitmap on every call; if none of the three
            // sources is set, the view keeps whatever image it already had.
            int iconSize = resources.getDimensionPixelSize(R.dimen.speed_dial_icon_size);
            Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            generatedIcon.draw(canvas);
            iconView.setImageBitmap(bitmap);
        }
    }

    public final void cancelLoad() {
        if (loadRequest != null) {
            ImageLoader.cancel(loadRequest);
            loadRequest = null;
        }
        // Cleared even when no request was pending, so a bitmap from a finished load does not
        // carry over to the next binding.
        iconBitmap = null;
    }

    @Override
    public void onUnbind() {
        cancelLoad();
        item = null;
    }
}
