package unnamed;

import java.util.Collections;

public class SingleNodeChain extends ItemListData {
    public SingleNodeChain(int layoutId) {
        // List data holding exactly one spinner item (ViewTypeItem3), shown with the given layout.
        super(Collections.singletonList(new ViewTypeItem3()), new SpinnerViewHolderFactory(ViewTypeItem3.VIEW_TYPE, layoutId), null);
    }
}
