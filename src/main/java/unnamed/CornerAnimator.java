package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * The popup's hide: the reverse of the menu's reveal, a circle that shrinks from the whole view
 * into one of its corners.
 */
public final class CornerAnimator {

    private CornerAnimator() {
    }

    public static Animator createHide(View view, MenuAnimations.Corner corner) {
        int width = view.getWidth();
        int height = view.getHeight();
        int x = corner == MenuAnimations.Corner.TopLeft || corner == MenuAnimations.Corner.BottomLeft ? 0 : width;
        int y = corner == MenuAnimations.Corner.TopLeft || corner == MenuAnimations.Corner.TopRight ? 0 : height;
        float radius = (float) Math.hypot(width, height);
        Animator animator = ViewAnimationUtils.createCircularReveal(view, x, y, radius, 0f);
        animator.setDuration(MenuAnimations.REVEAL_DURATION_MS);
        return animator;
    }
}
