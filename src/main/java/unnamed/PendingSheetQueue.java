package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Sheets waiting to be shown by the sheet controller, first come first served.
 */
public class PendingSheetQueue {
    public final SheetController controller;
    public final Queue<SlideInPopup.PopupConfig> pending = new ArrayDeque<>();

    public PendingSheetQueue(SheetController controller) {
        this.controller = controller;
    }

    public boolean isEmpty() {
        return pending.isEmpty();
    }
}
