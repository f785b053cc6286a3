package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOverlay;

/**
 * Draws attached drawables over a view through the view's own overlay (API 18 and up).
 */
public class ViewOverlayApi18 implements DrawableCallback {
    public final ViewOverlay overlay;

    public ViewOverlayApi18(View view) {
        this.overlay = view.getOverlay();
    }

    @Override
    public void onDrawableAttached(Drawable drawable) {
        overlay.add(drawable);
    }

    @Override
    public void onDrawableDetached(Drawable drawable) {
        overlay.remove(drawable);
    }
}
