package unnamed;

import java.util.Collections;

public class SingleNodeChain extends ItemListData {
    public SingleNodeChain(int layoutId) {
        // List data holding exactly one spinner item, shown with the given layout; the layout is
        // its view type, so rows of different layouts never take each other's views.
        super(Collections.singletonList(new ViewTypeItem3() {
            @Override
            public int countChildren() {
                return layoutId;
            }
        }), new SpinnerViewHolderFactory(layoutId, layoutId), null);
    }
}
