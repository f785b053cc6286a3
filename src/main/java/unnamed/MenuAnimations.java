package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * The menu's reveal: a circle that grows from one of the view's corners until it covers the
 * whole view, and the hide that shrinks it back.
 */
public final class MenuAnimations {
    public static final long REVEAL_DURATION_MS = 250;

    public enum Corner {
        TopLeft,
        TopRight,
        BottomLeft,
        BottomRight
    }

    private MenuAnimations() {
    }

    public static Animator createRevealAnimator(View view, Corner corner) {
        int width = view.getWidth();
        int height = view.getHeight();
        int x = corner == Corner.TopLeft || corner == Corner.BottomLeft ? 0 : width;
        int y = corner == Corner.TopLeft || corner == Corner.TopRight ? 0 : height;
        // From a corner the farthest point is the opposite corner, the view's diagonal away.
        float radius = (float) Math.hypot(width, height);
        Animator animator = ViewAnimationUtils.createCircularReveal(view, x, y, 0f, radius);
        animator.setDuration(REVEAL_DURATION_MS);
        return animator;
    }

    /** The reveal run backwards: the circle shrinks from the whole view into the corner. */
    public static Animator createHide(View view, Corner corner) {
        int width = view.getWidth();
        int height = view.getHeight();
        int x = corner == Corner.TopLeft || corner == Corner.BottomLeft ? 0 : width;
        int y = corner == Corner.TopLeft || corner == Corner.TopRight ? 0 : height;
        float radius = (float) Math.hypot(width, height);
        Animator animator = ViewAnimationUtils.createCircularReveal(view, x, y, radius, 0f);
        animator.setDuration(REVEAL_DURATION_MS);
        return animator;
    }
}
