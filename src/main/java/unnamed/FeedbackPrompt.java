package unnamed;

import android.view.View;

/**
 * A feedback prompt: the option view the user selected (null while none is), and the handler that
 * goes on once the selection has been shown (FeedbackAnimatorListener).
 */
public class FeedbackPrompt {
    public View selectedView;

    public interface Callback {
        void proceed();
    }

    public static class SelectionHandler {
        public final FeedbackPrompt outer;
        public final Callback callback;

        public SelectionHandler(FeedbackPrompt outer, Callback callback) {
            this.outer = outer;
            this.callback = callback;
        }
    }
}
