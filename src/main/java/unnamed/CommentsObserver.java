/*
 * Any change to the observed rows, whether added, removed or changed in place, makes the search
 * page's recycler view redo its item decorations, so the dividers match the rows' new neighbours.
 */
package unnamed;

import java.util.List;

/**
 * Redraws the search page's comment dividers whenever the comment rows change.
 */
public class CommentsObserver implements DataObserverRegistry.ItemObserver {
    public final StartPageSearchController controller;

    public CommentsObserver(StartPageSearchController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemsAdded(int positionStart, List<ListItem2> items) {
        // Positions and items are not used; the decorations of the whole list are redone.
        controller.recyclerView.invalidateItemDecorations();
    }

    @Override
    public void onItemsRemoved(int positionStart, List<ListItem2> items) {
        controller.recyclerView.invalidateItemDecorations();
    }

    @Override
    public void onRangeChanged(int positionStart, int itemCount) {
        controller.recyclerView.invalidateItemDecorations();
    }
}
