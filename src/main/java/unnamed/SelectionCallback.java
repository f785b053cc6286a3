/*
 * Applies a selection state change to the shared ListSelection.
 */
package unnamed;

public class SelectionCallback implements SelectionListener {

    public final ListSelection selectionState;

    public SelectionCallback(ListSelection selectionState) {
        this.selectionState = selectionState;
    }

    @Override
    public void onStateChanged(boolean selected, boolean dismissDirection) {
        // On selection, any pending events are removed from the event buffer, then the batcher
        // completes and a retry is scheduled; otherwise pending events are dropped and the batcher
        // fails unless dismissDirection is true.
        if (selected) {
            if (selectionState.pendingEvents != null) {
                selectionState.events.buffer.removeAll(selectionState.pendingEvents);
            }
            selectionState.pendingEvents = null;
            selectionState.batcher.onCompleted();
            selectionState.scheduleRetry();
            return;
        }
        selectionState.pendingEvents = null;
        // A retry is scheduled only when dismissDirection is false.
        if (!dismissDirection) {
            selectionState.batcher.onFailed();
        }
    }
}
