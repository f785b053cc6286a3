package unnamed;

import com.opera.mini.pro.R;

/**
 * The news list's footer: the spinner shown while more items load.
 */
public class FooterViewHolderFactory extends SpinnerViewHolderFactory {
    public FooterViewHolderFactory() {
        super(ViewTypeItem3.VIEW_TYPE, R.layout.discover_spinner);
    }
}
