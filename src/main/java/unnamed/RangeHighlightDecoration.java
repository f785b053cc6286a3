/*
 * Draws one band behind a year grid for each selected range, row by row. The start and end millis
 * of each range become years, then adapter positions, then views. The band runs from the centre of
 * the start year to the centre of the end year and covers the full width on the rows between.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

/**
 * Decoration that renders a highlighted background behind the selected year ranges.
 */
public class RangeHighlightDecoration extends RecyclerView.ItemDecoration {
    /**
     * Scratch calendars reused for every range; each range overwrites them before its year is
     * read.
     */
    public final Calendar startDay = UtcDates.getUtcCalendar();
    public final Calendar endDay = UtcDates.getUtcCalendar();
    public final DisplayUtils owner;

    public RangeHighlightDecoration(DisplayUtils owner) {
        this.owner = owner;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Other adapters and layout managers are skipped, because positions come from
        // YearGridAdapter and rows from the grid's span count.
        if (!(parent.getAdapter() instanceof YearGridAdapter)
                || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }

        YearGridAdapter adapter = (YearGridAdapter) parent.getAdapter();
        GridLayoutManager lm = (GridLayoutManager) parent.getLayoutManager();
        for (BinderCallbackPair<Long, Long> range : this.owner.dateSelector.getSelectedRanges()) {
            Long positionFromStart = range.first;
            Long positionFromEnd = range.second;

            // A range with either end missing is not drawn.
            if (positionFromStart == null || positionFromEnd == null) {
                continue;
            }

            startDay.setTimeInMillis(positionFromStart);
            endDay.setTimeInMillis(positionFromEnd);

            int startDayPosition = adapter.getPositionForYear(startDay.get(Calendar.YEAR));
            int endDayPosition = adapter.getPositionForYear(endDay.get(Calendar.YEAR));

            View startDayView = lm.findViewByPosition(startDayPosition);
            View endDayView = lm.findViewByPosition(endDayPosition);

            // The row index is the position divided by the span count. For example, with a span
            // count of 3, position 7 is in row 2.
            int firstRow = startDayPosition / lm.getSpanCount();
            int lastRow = endDayPosition / lm.getSpanCount();

            // Example: with a span count of 3, positions 4 and 7 fall in rows 1 and 2. Row 1 is
            // drawn from the centre of view 4 to the right edge of the parent, and row 2 from the
            // left edge to the centre of view 7.
            for (int i = firstRow; i <= lastRow; i++) {
                // Each row is measured from its first cell, and a row whose first cell is not laid
                // out is skipped.
                View view = lm.findViewByPosition(lm.getSpanCount() * i);
                if (view != null) {
                    // The band is inset vertically by the year style's top and bottom insets.
                    int top = view.getTop() + owner.calendarStyle.yearStyle.insets.top;
                    int bottom = view.getBottom() - owner.calendarStyle.yearStyle.insets.bottom;

                    int left = 0;
                    int right = parent.getWidth();

                    if (i == firstRow) {
                        left = startDayView.getLeft() + (startDayView.getWidth() / 2);
                    }

                    if (i == lastRow) {
                        right = endDayView.getLeft() + (endDayView.getWidth() / 2);
                    }

                    canvas.drawRect(left, top, right, bottom, owner.calendarStyle.rangePaint);
                }
            }
        }
    }
}
