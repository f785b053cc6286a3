package unnamed;

/**
 * Ends an upload of the request events: a batch that arrived, or that the server refused for
 * good, leaves the queue (and the queue is saved again); a batch that may be sent again stays.
 * Either way the next upload may start.
 */
public class UploadEventsCallback implements SelectionListener {
    public final ListSelection selection;

    public UploadEventsCallback(ListSelection selection) {
        this.selection = selection;
    }

    @Override
    public void onStateChanged(boolean completed, boolean retry) {
        if (completed || !retry) {
            selection.events.buffer.removeAll(selection.pendingEvents);
            selection.scheduleRetry();
        }
        selection.pendingEvents = null;
        selection.batcher.schedule(false);
    }
}
