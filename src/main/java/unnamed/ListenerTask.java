package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Keeps the state of a list as its observers were last told it. */
public final class ListenerTask {

    public static class State {
        public final List<ListItem2> items = new ArrayList<>();
    }

    /**
     * Follows a list's changes into its state, then passes them on to the target, if any. The
     * observer's callbacks are named as DataObserverNotifier calls them: onItemsRemoved for an
     * insert, onItemsAdded for a change, onRangeChanged for a removal.
     */
    public static class DiffHelper implements DataObserverRegistry.ItemObserver {
        public final State state = new State();
        public final DataObserverRegistry.ItemObserver target;

        public DiffHelper(DataObserverRegistry source, DataObserverRegistry.ItemObserver target) {
            this.target = target;
            state.items.addAll(source.getItems());
            source.addListener(this);
        }

        @Override
        public void onItemsRemoved(int positionStart, List<ListItem2> items) {
            state.items.addAll(positionStart, items);
            if (target != null) {
                target.onItemsRemoved(positionStart, items);
            }
        }

        @Override
        public void onItemsAdded(int positionStart, List<ListItem2> items) {
            for (int i = 0; i < items.size(); i++) {
                state.items.set(positionStart + i, items.get(i));
            }
            if (target != null) {
                target.onItemsAdded(positionStart, items);
            }
        }

        @Override
        public void onRangeChanged(int positionStart, int itemCount) {
            state.items.subList(positionStart, positionStart + itemCount).clear();
            if (target != null) {
                target.onRangeChanged(positionStart, itemCount);
            }
        }
    }
}
