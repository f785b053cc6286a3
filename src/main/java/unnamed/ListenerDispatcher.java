/*
 * Fans RecyclerView scroll callbacks out to a set of listeners: attach one instance to a
 * RecyclerView, register listeners through addListener, and each callback is passed on to every
 * non-null listener in set order.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Set;

public class ListenerDispatcher extends RecyclerView.OnScrollListener implements ScrollListenerHost {

    public final Set<RecyclerView.OnScrollListener> listeners = StringUtils.newSet();

    @Override
    public void addListener(RecyclerView.OnScrollListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        for (RecyclerView.OnScrollListener listener : listeners) {
            // A null passed to addListener may be stored in the set, but this check keeps it from
            // ever being called.
            if (listener != null) {
                listener.onScrollStateChanged(recyclerView, newState);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        for (RecyclerView.OnScrollListener listener : listeners) {
            if (listener != null) {
                listener.onScrolled(recyclerView, dx, dy);
            }
        }
    }
}
