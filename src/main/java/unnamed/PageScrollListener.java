/*
 * Keeps a month label button and the host's current month in step with a scrolling month pager,
 * and announces the label for accessibility.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public class PageScrollListener extends RecyclerView.OnScrollListener {
    public PageScrollListener(
            DisplayUtils host,
            CalendarPagerAdapter adapter,
            MaterialButton pageButton) {
        super();
        this.host = host;
        this.adapter = adapter;
        this.pageButton = pageButton;
    }

    @Override
    public void onScrollStateChanged(
            RecyclerView recyclerView,
            int newState) {
        // Announced once, when scrolling settles, rather than on every scroll frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.announceForAccessibility(pageButton.getText());
        }
    }

    @Override
    public void onScrolled(
            RecyclerView recyclerView,
            int dx,
            int dy) {
        int targetPos;
        // A leftward scroll takes the first visible page and anything else, dx of zero included,
        // takes the last; with pages 3 and 4 visible while scrolling right, 4 is chosen.
        if (dx < 0) {
            targetPos = host.getLayoutManager().findFirstVisibleItemPosition();
        } else {
            targetPos = host.getLayoutManager().findLastVisibleItemPosition();
        }

        host.currentMonth = adapter.getMonth(targetPos);
        // The label is the month targetPos months after the constraints' start, so position 0
        // shows the start month.
        pageButton.setText(adapter
                .calendarConstraints.start.monthsLater(targetPos).label);
    }

    public final DisplayUtils host;
    public final CalendarPagerAdapter adapter;
    public final MaterialButton pageButton;
}
