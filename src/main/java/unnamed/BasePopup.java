package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * A slide-in popup that tells its subclass when it has come on screen and when it has gone, and
 * that is closed with dismiss(). Popups are described by a {@link Spec}: the layout to inflate and
 * a callback that fills the inflated popup in (or hears that it was never shown).
 */
public class BasePopup extends SlideInPopupView {

    public static class Spec {
        public interface Callback {
            void onInflated(SlideInPopup popup);

            void onDiscarded();
        }

        public final int layoutId;
        public final Callback callback;

        public Spec(int layoutId, Callback callback) {
            this.layoutId = layoutId;
            this.callback = callback;
        }

        /**
         * Inflates the popup into the parent (not attached) and lets the callback fill it in.
         */
        public SlideInPopup inflate(ViewGroup parent) {
            SlideInPopup popup = (SlideInPopup) LayoutInflater.from(parent.getContext())
                    .inflate(layoutId, parent, false);
            callback.onInflated(popup);
            return popup;
        }

        /**
         * The popup will not be shown.
         */
        public void discard() {
            callback.onDiscarded();
        }
    }

    public BasePopup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void animateShow(Runnable endAction) {
        super.animateShow(() -> onShown(endAction));
    }

    @Override
    public void animateHide(Runnable endAction) {
        super.animateHide(() -> onHidden(endAction));
    }

    /**
     * Hides the popup (with its animation where it is shown).
     */
    public void dismiss() {
        toggle();
    }

    /**
     * The popup is on screen; runs what was to follow.
     */
    public void onShown(Runnable finishRunnable) {
        if (finishRunnable != null) {
            finishRunnable.run();
        }
    }

    /**
     * The popup is gone; runs what was to follow.
     */
    public void onHidden(Runnable finishRunnable) {
        if (finishRunnable != null) {
            finishRunnable.run();
        }
    }
}
