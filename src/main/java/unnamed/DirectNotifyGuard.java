/*
 * Rejects adapter change notifications unless notifyAllowed is true: every range callback goes
 * through onChanged, which throws IllegalStateException while the flag is false. The flag starts
 * false, so notifications pass only while some caller has set it.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public class DirectNotifyGuard extends RecyclerView.AdapterDataObserver {
    public boolean notifyAllowed = false;

    @Override
    public void onChanged() {
        if (!notifyAllowed) {
            throw new IllegalStateException(
                    "You cannot notify item changes directly. Call `requestModelBuild` instead.");
        }
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        onChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }
}
