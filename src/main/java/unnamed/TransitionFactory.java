package unnamed;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Builds a fragment's enter and exit animations. While enabled, the animated view draws into a
 * hardware layer until its last animation ends, and endAction then drops the layer again.
 */
public class TransitionFactory {
    public boolean enabled;
    /** The view whose layer endAction resets; the last view that createAnimation animated. */
    public View animatedView;

    public final Runnable endAction = new Runnable() {
        @Override
        public void run() {
            View view = animatedView;
            if (view != null) {
                view.setLayerType(View.LAYER_TYPE_NONE, null);
                animatedView = null;
            }
        }
    };

    public void init() {
        enabled = true;
    }

    /**
     * Returns the animation the fragment asked for: the one given, else the one that nextAnim
     * names, else null (no animation). The hardware layer is only used while enabled and when
     * there is both an animation and a view.
     */
    public Animation createAnimation(Context context, View view, Animation animation, int transit,
            boolean enter, int nextAnim) {
        if (animation == null && nextAnim != 0) {
            animation = AnimationUtils.loadAnimation(context, nextAnim);
        }
        if (animation == null || view == null || !enabled) {
            return animation;
        }
        animatedView = view;
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        animation.setAnimationListener(new PendingAnimationListener(this, view));
        return animation;
    }
}
