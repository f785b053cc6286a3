/*
 * A lazily created singleton that wraps each named task in a QueuedTask with value 1, adds it to
 * the shared TaskQueue's pending entries, and submits every pending entry when the queue is ready.
 */
package unnamed;

public class TaskDispatcher {

    public static TaskDispatcher instance;

    public static TaskDispatcher getInstance() {
        if (instance == null) {
            instance = new TaskDispatcher();
        }
        return instance;
    }

    public void enqueue(String name, DispatchTask task) {
        enqueue(new QueuedTask(name, 1, task));
    }

    private void enqueue(QueuedTask taskEntry) {
        if (TaskQueue.instance == null) {
            TaskQueue.instance = new TaskQueue();
        }
        TaskQueue queue = TaskQueue.instance;
        queue.pending.push(taskEntry);
        // When the queue is not ready, the entry stays pending until a later call finds the queue
        // ready.
        if (queue.ready) {
            // Hand every pending entry over to the queue.
            while (!queue.pending.isEmpty()) {
                QueuedTask next = queue.pending.poll();
                queue.submit(() -> TaskQueue.runEntry(next));
                queue.ready = false;
            }
            queue.ready = true;
        }
    }
}
