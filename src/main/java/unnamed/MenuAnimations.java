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
        // From a corner the farthest point is the opposite corner, the view's diagonal away.
        return createCircle(view, corner, 0f, (float) Math.hypot(view.getWidth(), view.getHeight()));
    }

    /** The reveal run backwards: the circle shrinks from the whole view into the corner. */
    public static Animator createHide(View view, Corner corner) {
        return createCircle(view, corner, (float) Math.hypot(view.getWidth(), view.getHeight()), 0f);
    }

    private static Animator createCircle(View view, Corner corner, float fromRadius, float toRadius) {
        int x = corner == Corner.TopLeft || corner == Corner.BottomLeft ? 0 : view.getWidth();
        int y = corner == Corner.TopLeft || corner == Corner.TopRight ? 0 : view.getHeight();
        Animator animator = ViewAnimationUtils.createCircularReveal(view, x, y, fromRadius, toRadius);
        animator.setDuration(REVEAL_DURATION_MS);
        return animator;
    }
}
