package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Dialogs waiting to be shown by the sheet controller, first come first served. They go before
 * sheets and tab requests.
 */
public class PendingDialogQueue {
    public final SheetController controller;
    public final Queue<DialogFactory> pending = new ArrayDeque<>();

    public PendingDialogQueue(SheetController controller) {
        this.controller = controller;
    }

    public boolean isEmpty() {
        return pending.isEmpty();
    }
}
