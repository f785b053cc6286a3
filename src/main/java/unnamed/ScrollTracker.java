/*
 * Holds the item view, recycler view, callback and active flag for a
 * RecyclerViewTracker.EmptyStateObserver built with this tracker.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollTracker {
    public final View itemView;
    public boolean isActive;
    /**
     * Field initializers run before the constructor body, so the observer gets this while
     * itemView, recyclerView and callback are still null.
     */
    public RecyclerViewTracker.EmptyStateObserver scrollListener = new RecyclerViewTracker.EmptyStateObserver(this);
    public final RecyclerView recyclerView;
    public final RecyclerViewTracker.Callback callback;

    public ScrollTracker(RecyclerView recyclerView, View itemView, RecyclerViewTracker.Callback callback) {
        this.itemView = itemView;
        this.recyclerView = recyclerView;
        this.callback = callback;
    }
}
