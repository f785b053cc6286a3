package unnamed;

import java.util.Collections;

public class SingleNodeChain extends ItemListData {
    public SingleNodeChain(int layoutId) {
        // List data holding exactly one SpinnerItem, shown with the given layout.
        super(Collections.singletonList(new SpinnerItem()), new SpinnerViewHolderFactory(SpinnerItem.TYPE, layoutId), null);
    }
}
