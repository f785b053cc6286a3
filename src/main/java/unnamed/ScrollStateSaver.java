/*
 * Copies the list's saved instance state into the host's current page state, when there is one.
 * This happens on every scroll state change and on scroll callbacks that are not part of a fling.
 */
package unnamed;

import android.widget.AbsListView;

public class ScrollStateSaver implements AbsListView.OnScrollListener {
    public final ListStateHost host;
    public boolean userScrolling;

    public ScrollStateSaver(ListStateHost listStateHost) {
        this.host = listStateHost;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.userScrolling) {
            ListStateHost.PageState pageState = this.host.getPageState();
            if (pageState != null) {
                pageState.listState = absListView.onSaveInstanceState();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // State 2 is SCROLL_STATE_FLING, so idle and touch scrolling count as user scrolling;
        // fling frames are not saved until the fling ends and the state changes again.
        this.userScrolling = scrollState != 2;

        ListStateHost.PageState pageState = this.host.getPageState();
        if (pageState != null) {
            pageState.listState = absListView.onSaveInstanceState();
        }
    }
}
