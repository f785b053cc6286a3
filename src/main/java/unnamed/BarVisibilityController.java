package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

/** Slides a bar in or out; SlideAnimationEndListener ends a slide. */
public class BarVisibilityController {
    /** One bar's slide: its view, the running animation and whether it ends shown. */
    public static class BarAnimator {
        public View view;
        public ViewPropertyAnimator animation;
        public boolean targetShown;
        public Listener listener;

        public interface Listener {
            void onFinished(boolean shown);
        }
    }
}
