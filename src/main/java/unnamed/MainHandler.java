package unnamed;

import java.util.ArrayList;

public class MainHandler {

    public RunnableList tasks = new RunnableList();
    public boolean done = false;

    /**
     * Queues the runnable until flush is called. After that it runs immediately and returns
     * null.
     */
    public Runnable enqueue(Runnable runnable) {
        if (done) {
            runnable.run();
            return null;
        }

        RunnableList tasks = this.tasks;
        if (tasks.pending == null) {
            tasks.pending = new ArrayList<>();
        }
        tasks.pending.add(runnable);
        return runnable;
    }

    public void flush() {
        if (done) {
            return;
        }
        // Set before running the queue, so later calls run directly and repeated calls do nothing.
        done = true;
        tasks.run();
    }
}
