package unnamed;

public class SelectionCallback implements SelectionListener {

    public final ListSelection selectionState;

    public SelectionCallback(ListSelection selectionState) {
        this.selectionState = selectionState;
    }

    @Override
    public void onStateChanged(boolean selected, boolean dismissDirection) {
        // On confirm, pending items are removed for good; on cancel they are only dropped from
        // pending.
        if (selected) {
            if (selectionState.pending != null) {
                selectionState.selectionItems.values.removeAll(selectionState.pending);
            }
            selectionState.pending = null;
            selectionState.modeController.finish();
            selectionState.notifyChanged();
            return;
        }
        selectionState.pending = null;
        // The mode controller is hidden only when dismissDirection is false.
        if (!dismissDirection) {
            selectionState.modeController.hide();
        }
    }
}
