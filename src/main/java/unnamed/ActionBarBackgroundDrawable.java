/*
 * Paints an action bar container's background by delegating, at each call, to drawables held by
 * the container and chosen by its split and stacked flags. In split mode only the split background
 * is drawn and outlined. Otherwise the main background is drawn, and the stacked background is
 * painted over it when the container is stacked. Alpha and colour filter calls are ignored.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

public class ActionBarBackgroundDrawable extends Drawable {
    public final ActionBarContainer container;

    public ActionBarBackgroundDrawable(ActionBarContainer actionBarContainer) {
        this.container = actionBarContainer;
    }

    @Override
    public void draw(Canvas canvas) {
        ActionBarContainer actionBarContainer = this.container;
        Drawable drawable;
        // A split container uses only its split background; the main and stacked ones are skipped
        // even when the split one is null.
        if (actionBarContainer.mIsSplit) {
            drawable = actionBarContainer.mSplitBackground;
            if (drawable != null) {
                drawable.draw(canvas);
                return;
            }
            return;
        }
        drawable = actionBarContainer.mBackground;
        if (drawable != null) {
            drawable.draw(canvas);
        }
        actionBarContainer = this.container;
        // Drawn after the main background so it lands on top, and only while the container is
        // stacked.
        drawable = actionBarContainer.mStackedBackground;
        if (drawable != null && actionBarContainer.mIsStacked) {
            drawable.draw(canvas);
        }
    }

    @Override
    public void getOutline(Outline outline) {
        ActionBarContainer actionBarContainer = this.container;
        Drawable drawable;
        if (actionBarContainer.mIsSplit) {
            drawable = actionBarContainer.mSplitBackground;
            if (drawable != null) {
                drawable.getOutline(outline);
                return;
            }
            return;
        }
        // The outline follows the main background alone; the stacked background never shapes it.
        drawable = actionBarContainer.mBackground;
        if (drawable != null) {
            drawable.getOutline(outline);
        }
    }

    @Override
    public void setAlpha(int i) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // 0 is PixelFormat.UNKNOWN.
        return 0;
    }
}
