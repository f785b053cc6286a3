package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Takes scroll listeners to pass the scroll events of one list on to.
 */
public interface ScrollListenerHost {
    void addListener(RecyclerView.OnScrollListener listener);
}
