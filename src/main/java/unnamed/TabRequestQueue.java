package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialogs and sheets that belong to a tab. They wait until their tab is the active one, and are
 * then shown in the order they came.
 */
public class TabRequestQueue {
    /** The order matters: the controller takes ordinal 0 for a dialog and 1 for a sheet. */
    public enum Type {
        DIALOG,
        SHEET
    }

    /** A dialog (factory) or a sheet (request) for one tab. */
    public static class Request {
        public final Tab tab;
        public final Type type;
        public final DialogFactory factory;
        public final SlideInPopup.PopupConfig sheet;

        public Request(Tab tab, DialogFactory factory) {
            this.tab = tab;
            this.type = Type.DIALOG;
            this.factory = factory;
            this.sheet = null;
        }

        public Request(Tab tab, SlideInPopup.PopupConfig sheet) {
            this.tab = tab;
            this.type = Type.SHEET;
            this.factory = null;
            this.sheet = sheet;
        }
    }

    public final SheetController controller;
    public final List<Request> pending = new ArrayList<>();
    /** The tab whose requests may be shown now; null while no tab is active. */
    public Tab activeTab;

    public TabRequestQueue(SheetController controller) {
        this.controller = controller;
    }

    public boolean isEmpty() {
        return pending.isEmpty();
    }
}
