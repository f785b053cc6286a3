package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows a news section's nested lists under its page's state, with the page's shared view pool.
 */
public class SectionState extends DefaultAdapterFactory {
    public final RecyclerView.RecycledViewPool viewPool;

    public SectionState(RecyclerView.RecycledViewPool viewPool, ItemStateController pageState) {
        super(pageState);
        this.viewPool = viewPool;
    }
}
