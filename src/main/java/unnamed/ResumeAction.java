/*
 * Task that, when run, clears the host owner's current value, then calls post(1, token) on its
 * queue.
 */
package unnamed;

public final class ResumeAction extends BaseTask {
    public final ActionHost host;

    public ResumeAction(ActionHost host, TaskContext controller) {
        super(controller);
        this.host = host;
    }

    @Override
    public final void run() {
        this.host.owner.setCurrent(null);
        this.host.owner.queue.post(1, this.host.token);
    }
}
