/*
 * Posted when a hint is shown. If it is still the hint's pending post-show task, it clears that
 * task and the post-hide flag and announces the hint on the event bus; a runnable that has since
 * been replaced does nothing.
 */
package unnamed;

import com.opera.android.hints.Hint;

public class HintShownRunnable implements Runnable {

    public final BaseHint controller;


    public HintShownRunnable(final BaseHint controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.postShow == this) {
            controller.postShow = null;
            controller.runPostHide = false;
            EventBus.post(new Hint.HintShownEvent(controller));
        }
    }
}
