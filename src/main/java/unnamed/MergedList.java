package unnamed;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Several item providers asked in turn: the first one that makes a holder for the view type wins.
 */
public class MergedList implements ViewHolderFactory {
    public final List<ItemProvider> factories = new ArrayList<>();

    @Override
    public ViewHolderBase createViewHolder(ViewGroup viewGroup, int i) {
        for (ItemProvider factory : factories) {
            ViewHolderBase holder = factory.createViewHolder(viewGroup, i);
            if (holder != null) {
                return holder;
            }
        }
        return null;
    }
}
