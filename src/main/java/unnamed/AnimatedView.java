/*
 * Bundles a view with the animation applied to it and a callback, plus its own Transformation,
 * which is created with the object and never reassigned.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class AnimatedView {
    public final Animation animation;
    public final Transformation transformation = new Transformation();
    public final AnimationCallback callback;
    public final View view;

    public AnimatedView(View view, Animation animation, AnimationCallback callback) {
        this.animation = animation;
        this.view = view;
        this.callback = callback;
    }

    /**
     * Declares no methods, so it serves only as the type of the callback field.
     */
    public interface AnimationCallback {
    }
}
