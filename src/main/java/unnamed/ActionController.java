/*
 * Clears pending work for the host, and must run on the host's worker thread. Each step is gated
 * by its own config key: one removes the pending task from the host handler, and the other resets
 * the active flag.
 */
package unnamed;

public final class ActionController {

    public final HandlerController host;
    public TimestampedTask pendingTask;

    public ActionController(HandlerController host) {
        this.host = host;
    }

    public final void release() {
        this.host.checkOnWorkerThread();
        if (this.host.service.config.isEnabled(ConfigKeys.CANCEL_PENDING_TASK)) {
            TimestampedTask pendingTask = this.pendingTask;
            if (null != pendingTask)
                this.host.handler.removeCallbacks(pendingTask);
        }

        if (this.host.service.config.isEnabled(ConfigKeys.RESET_ACTIVE_FLAG)) {
            this.host.getPreferences().activeFlag.set(false);
        }
    }
}
