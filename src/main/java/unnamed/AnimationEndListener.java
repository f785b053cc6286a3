package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends a bar transition's fade: after a hiding fade the container is GONE; a showing fade leaves
 * it as it is (it was made VISIBLE before the fade started).
 */
public class AnimationEndListener extends AnimationListenerAdapter {
    public final View container;
    public final boolean hide;

    public AnimationEndListener(View container, boolean hide) {
        this.container = container;
        this.hide = hide;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (hide) {
            container.setVisibility(View.GONE);
        }
    }
}
