package unnamed;

/**
 * The nearby exchange screen as the listener its file tabs are given.
 */
public class TabListener implements FilesAdapter.FilesAdapterListener {
    public final NearbyExchangeFragment fragment;

    public TabListener(NearbyExchangeFragment fragment) {
        this.fragment = fragment;
    }
}
