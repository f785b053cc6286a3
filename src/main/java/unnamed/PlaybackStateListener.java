/*
 * Pauses and resumes the controller's timer as the suspend state changes.
 */
package unnamed;

public final class PlaybackStateListener implements SuspendStateMonitor.Listener {
    public final PlayerController controller;

    public PlaybackStateListener(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public final void onSuspendStateChanged(boolean isSuspended) {
        if (isSuspended) {
            controller.suspended = true;
            // Suspending only removes the pending tick; count is left unchanged.
            controller.timer.handler.removeCallbacks(controller.timer.tickRunnable);
        } else {
            controller.suspended = false;
            // The timer restarts only when count is positive.
            if (controller.count > 0 && !controller.suspended) {
                controller.timer.start();
            }
        }
    }
}
