/*
 * Item list in which each hidden model is shown through one shared HiddenModel placeholder.
 */
package unnamed;

import java.util.List;

public abstract class BaseItemList extends BaseModelAdapter {

    public final HiddenModel placeholder = new HiddenModel();
    public final List<ItemModel<?>> items = new ModelArrayList();

    public BaseItemList() {
        super();
    }

    @Override
    public ItemModel<?> getItem(int position) {
        ItemModel<?> data = this.items.get(position);
        // position indexes the full list including hidden items. A hidden item at position 2 gives
        // the placeholder; it is not skipped.
        return data.shown ? data : this.placeholder;
    }
}
