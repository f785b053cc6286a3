/*
 * Moves a calendar forward one page by setting the fragment's month from the item after the first
 * visible one.
 */
package unnamed;

import android.view.View;

public class NextItemClickListener implements View.OnClickListener {
    public final CalendarPagerAdapter adapter;
    public final DisplayUtils fragment;

    public NextItemClickListener(DisplayUtils fragment, CalendarPagerAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int nextVisibleItem = this.fragment.getLayoutManager().findFirstVisibleItemPosition() + 1;
        // On the last page, for example with the first visible item at 11 of 12, the next index 12
        // is out of range and the click does nothing.
        if (nextVisibleItem < this.fragment.recyclerView.getAdapter().getItemCount()) {
            this.fragment.setCurrentMonth(this.adapter.getMonth(nextVisibleItem));
        }
    }
}
