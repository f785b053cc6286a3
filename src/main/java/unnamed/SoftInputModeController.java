/*
 * Keeps a window's soft input mode, applying a new mode at once or after a delay on the main
 * handler. At most one delayed change is pending at a time, held in pendingTask, and softInputMode
 * records the last mode applied; it starts as ADJUST_RESIZE without reading the window. All calls
 * are expected on the main thread, where the delayed runnable runs.
 */
package unnamed;

import static android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
import static android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
import static android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
import static android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;

import android.view.Window;

public class SoftInputModeController {

    public PendingModeRunnable pendingTask;
    public SoftInputMode softInputMode = SoftInputMode.ADJUST_RESIZE;
    public Window window;

    public final void cancelPending() {
        MainThread.mainHandler.removeCallbacks(pendingTask);
        pendingTask = null;
    }

    /**
     * Without a window nothing is applied and softInputMode stays as it was. PAN and NOTHING also
     * ask for the keyboard to be shown.
     */
    public final void applySoftInputMode(SoftInputMode mode) {
        Window window = this.window;
        if (window == null) return;
        if (mode == SoftInputMode.ADJUST_RESIZE) {
            window.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE);
        } else if (mode == SoftInputMode.ADJUST_PAN) {
            window.setSoftInputMode(SOFT_INPUT_ADJUST_PAN | SOFT_INPUT_STATE_VISIBLE);
        } else if (mode == SoftInputMode.ADJUST_NOTHING) {
            window.setSoftInputMode(SOFT_INPUT_ADJUST_NOTHING | SOFT_INPUT_STATE_VISIBLE);
        }
        softInputMode = mode;
    }

    /**
     * Pending with the same mode: a zero delay applies it now, and any other delay restarts the
     * timer. Pending with another mode: it is dropped, then the new mode is posted unless already
     * current, even a zero delay going through the handler. Nothing pending: an already current
     * mode is ignored, a zero delay applies directly, and otherwise it is posted.
     */
    public final void scheduleSoftInputMode(SoftInputMode mode, long delayMs) {
        PendingModeRunnable pendingTask = this.pendingTask;
        if (pendingTask != null) {
            if (pendingTask.mode == mode) {
                if (delayMs == 0) {
                    pendingTask.run();
                    return;
                }
                cancelPending();
            } else {
                cancelPending();
                if (softInputMode == mode) return;
            }
        } else {
            if (softInputMode == mode) return;
            if (delayMs == 0) {
                applySoftInputMode(mode);
                return;
            }
        }
        this.pendingTask = new PendingModeRunnable(mode);
        MainThread.postDelayed(this.pendingTask, delayMs);
    }

    /**
     * Requests ADJUST_NOTHING with no delay, so it is applied at once unless already current or
     * another mode is pending.
     */
    public void resetSoftInputMode() {
        scheduleSoftInputMode(SoftInputMode.ADJUST_NOTHING, 0);
    }

    public enum SoftInputMode {
        ADJUST_RESIZE,
        ADJUST_NOTHING,
        ADJUST_PAN
    }

    public class PendingModeRunnable implements Runnable {

        public final SoftInputMode mode;

        public PendingModeRunnable(SoftInputMode mode) {
            this.mode = mode;
        }

        @Override
        public void run() {
            // Clearing pendingTask first means a later schedule call finds nothing pending.
            cancelPending();
            applySoftInputMode(mode);
        }

    }

}
