/*
 * Turns each start page list action into a call on the free-music page: Refresh reloads data
 * through the fragment's view model, ScrollToTop jumps to row 0, StopScroll halts scrolling; the
 * switch has no default, so any other action does nothing.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.Unit;

/**
 * Carries out the start page's list actions on the free-music page.
 */
public final class NewsStateListener implements ActionHandler {
    public final FreeMusicFragment fragment;
    public final RecyclerView recyclerView;

    public NewsStateListener(FreeMusicFragment fragment, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onResult(ListAction action) {
        switch (action) {
            case Refresh:
                // The completion callback does nothing and only returns Unit.
                FreeMusicFragment.access$viewModelOf(this.fragment).refreshData(() -> Unit.INSTANCE);
                return;
            case ScrollToTop:
                this.recyclerView.scrollToPosition(0);
                return;
            case StopScroll:
                this.recyclerView.stopScroll();
                return;
        }
    }
}
