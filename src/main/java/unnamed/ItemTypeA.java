package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * The group card base (BaseNewsViewHolder) under the names a trending card uses: the view that
 * takes its clicks (tabView) and the list it sits in; binding an item binds the card.
 */
public abstract class ItemTypeA extends BaseNewsViewHolder {
    public final View tabView;
    public final ViewGroup containerView;

    public ItemTypeA(View view, ViewGroup parent) {
        super(view, parent);
        this.tabView = view;
        this.containerView = parent;
    }

    @Override
    public void bind(ListItem2 item) {
        bindItem(item);
    }

    public void bindItem(ListItem2 item) {
    }
}
