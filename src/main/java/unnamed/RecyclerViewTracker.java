package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps a list's empty-state view in step with the list's content.
 */
public final class RecyclerViewTracker {

    /** Tells whether the list has nothing to show. */
    public interface Callback {
        boolean isEmpty();
    }

    /** Re-checks the list on every adapter change and shows the empty-state view only when empty. */
    public static final class EmptyStateObserver extends RecyclerView.AdapterDataObserver {
        public final ScrollTracker tracker;

        public EmptyStateObserver(ScrollTracker tracker) {
            this.tracker = tracker;
        }

        public void refresh() {
            tracker.itemView.setVisibility(tracker.callback.isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onChanged() {
            refresh();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            refresh();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refresh();
        }
    }
}
