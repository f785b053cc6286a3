/*
 * An adapter observer that accepts every item-range change, insert, move and remove without acting
 * on any of them. onChanged is not overridden, so it keeps the base class behavior.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public class NoOpDataObserver extends RecyclerView.AdapterDataObserver {

    public final String label;

    public NoOpDataObserver(String label) {
        this.label = label;
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
    }
    
}
