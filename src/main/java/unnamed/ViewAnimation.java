package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** An animation that a view steps through itself, frame by frame, while drawing. */
public class ViewAnimation {
    public interface Listener {
    }

    public final View view;
    public final Animation animation;
    public final Listener listener;
    public final Transformation transformation = new Transformation();

    public ViewAnimation(View view, Animation animation, Listener listener) {
        this.view = view;
        this.animation = animation;
        this.listener = listener;
    }
}
