package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Binds one ad into the views of an ad row and follows the row on and off the screen. iconSize is
 * the pixel size of the ad source icon; the holder factory sets it after construction.
 */
public abstract class IconLayoutState implements ListItem2.ChangeListener {
    public final View view;
    public int iconSize;

    public IconLayoutState(View view) {
        this.view = view;
    }

    public abstract void bindAd(AdMobAd ad, ExpiringItem item, AdStyle style, View.OnClickListener clickListener);

    public void onShown(ExpiringItem item) {
    }

    public void onHidden(ExpiringItem item) {
    }

    /** The bound ad moved to another list; the row keeps what it shows. */
    @Override
    public void onChanged(AnimatedChangeDispatcher container) {
    }

    /** Lets go of what the last bind set up; the row may be bound again afterwards. */
    public void release() {
    }

    /** The drawable the row's images show a loaded bitmap with. */
    public Drawable createDrawable(Context context, Bitmap bitmap) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
