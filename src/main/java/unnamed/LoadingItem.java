package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Makes a plain holder with the given layout for one view type, and none for the others.
 */
public class LoadingItem implements ItemProvider {
    public final int viewType;
    public final int layoutId;

    public LoadingItem(int viewType, int layoutId) {
        this.viewType = viewType;
        this.layoutId = layoutId;
    }

    @Override
    public ViewHolderBase createViewHolder(ViewGroup viewGroup, int i) {
        if (i != viewType) {
            return null;
        }
        return new ViewHolderBase(LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false));
    }
}
