/*
 * Base RecyclerView adapter whose items live in an AsyncListDiffer. The differ is built with an
 * AdapterUpdateCallback aimed at this adapter and a diff task made from the given item callback,
 * so list updates reach the adapter through the differ rather than through code here.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public final AsyncListDiffer<T> differ;
    public final AsyncListDiffer.ListListener<T> callback = new AsyncListDiffer.ListListener<T>() {
        @Override
        public void onCurrentListChanged(List<T> previousList, List<T> currentList) {
            // No reaction to list changes is needed here.
        }
    };

    public BaseListAdapter(MyersDiff.ItemCallback<T> itemCallback) {
        this.differ = new AsyncListDiffer<>(new AdapterUpdateCallback(this), new ParallelTask.ParallelTaskBuilder<>(itemCallback).build());
        this.differ.listeners.add(this.callback);
    }

    @Override
    public int getItemCount() {
        // Reads the differ's current list, so the count follows whichever list the differ last
        // applied.
        return this.differ.currentList.size();
    }
}
