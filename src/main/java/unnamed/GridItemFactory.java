/*
 * Builds text avatar grid items whose corner radius comes from a dimension resource that is read
 * once and cached in a static field.
 */
package unnamed;

import android.content.Context;

import com.opera.mini.pro.R;

public class GridItemFactory {
    public static Float cachedCornerRadius;

    /**
     * Synchronized so concurrent first calls read the resource only once.
     */
    public static synchronized float getCornerRadius(Context context, boolean small) {
        if (cachedCornerRadius == null) {
            cachedCornerRadius = Float.valueOf(context.getResources().getDimension(R.dimen.favorite_grid_item_corners));
        }
        // Small items get a quarter of the radius, so a cached 16.0 gives 4.0.
        return small ? cachedCornerRadius.floatValue() / 4.0f : cachedCornerRadius.floatValue();
    }

    public static TextAvatar createGridItem(Context context, int width, int height, int style, AvatarModel model, boolean isUpdate, boolean small) {
        return new TextAvatar(context, width, height, getCornerRadius(context, small), style, model);
    }
}
