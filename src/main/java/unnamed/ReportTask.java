/*
 * When run, posts a new ClientEvent on the EventBus.
 */
package unnamed;

public class ReportTask implements Runnable {
    public ReportTask(NetworkClient client) {
    }

    @Override
    public void run() {
        EventBus.post(new ClientEvent());
    }
}
