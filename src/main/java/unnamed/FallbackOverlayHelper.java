package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay for views on platforms without View.getOverlay() (below API 18, under the app's
 * minimum SDK): it keeps the attached drawables with the view as their callback, so they can
 * invalidate it, and leaves drawing them to the view.
 */
public final class FallbackOverlayHelper implements DrawableCallback {
    public final View host;
    public final List<Drawable> drawables = new ArrayList<>();

    public FallbackOverlayHelper(View host) {
        this.host = host;
    }

    public static DrawableCallback createFrom(View view) {
        return new FallbackOverlayHelper(view);
    }

    @Override
    public void onDrawableAttached(Drawable drawable) {
        if (!drawables.contains(drawable)) {
            drawables.add(drawable);
            drawable.setCallback(host);
            host.invalidate();
        }
    }

    @Override
    public void onDrawableDetached(Drawable drawable) {
        if (drawables.remove(drawable)) {
            drawable.setCallback(null);
            host.invalidate();
        }
    }
}
