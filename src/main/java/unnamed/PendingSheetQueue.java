package unnamed;

import java.util.Queue;

/**
 * Sheets waiting to be shown by the sheet controller, first come first served: the controller's
 * sheet queue, which the activity hands out as its sheet queue service.
 */
public class PendingSheetQueue extends DefaultContentViewModel {
    public final SheetController controller;
    public final Queue<SlideInPopup.PopupConfig> pending = queue;

    public PendingSheetQueue(SheetController controller) {
        super(controller);
        this.controller = controller;
    }
}
