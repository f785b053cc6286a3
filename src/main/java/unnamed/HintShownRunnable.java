package unnamed;

import com.opera.android.hints.Hint;

/**
 * Posts the shown event only if this runnable is still the one the controller is waiting for.
 */
public class HintShownRunnable implements Runnable {

    public final ScheduledHint controller;


    public HintShownRunnable(final ScheduledHint controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        final ScheduledHint controller = this.controller;
        // A replaced or cancelled runnable does nothing, so the event is never posted twice.
        if (controller.showRunnable == this) {
            controller.showRunnable = null;
            controller.showPending = false;
            EventDispatcher.post(new Hint.HintShownEvent(controller));
        }
    }
}
