package unnamed;

import android.animation.ValueAnimator;

/**
 * The state of the fast-scroll thumb shown beside a long page: whether it is hidden, fading in,
 * shown or fading out, the animators doing the fades, and the pointer dragging it (-1 for none).
 * The listener hears when the thumb appears or goes away.
 */
public class FastScroller {

    public enum State {
        HIDDEN, SHOWING, VISIBLE, HIDING
    }

    public interface Listener {
        void onVisibilityChanged();
    }

    public final Listener listener;
    public State state = State.HIDDEN;
    public ValueAnimator showAnimator;
    public ValueAnimator hideAnimator;
    public int dragPointerId = -1;

    public FastScroller(Listener listener) {
        this.listener = listener;
    }
}
