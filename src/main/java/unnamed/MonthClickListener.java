/*
 * Handles a click on a month cell by building the Month for monthPosition from the current month's
 * c value, clamping it into the calendar's constraints, making it the current month and switching
 * the selector to DAY.
 */
package unnamed;

import android.view.View;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.Month;

public class MonthClickListener implements View.OnClickListener {
    public final YearAdapter owner;
    public final int monthPosition;

    public MonthClickListener(YearAdapter owner, final int clickedPosition) {
        this.owner = owner;
        monthPosition = clickedPosition;
    }

    @Override
    public void onClick(View view) {
        Month month = Month.b(monthPosition, owner.calendar.currentMonth.c);
        CalendarConstraints constraints = owner.calendar.constraints;
        // A month before constraints.a becomes constraints.a, and one after constraints.b becomes
        // constraints.b, so this click cannot move the calendar outside that range.
        if (month.compareTo(constraints.a) < 0) {
            month = constraints.a;
        } else if (month.compareTo(constraints.b) > 0) {
            month = constraints.b;
        }
        owner.calendar.setCurrentMonth(month);
        owner.calendar.setSelector(CalendarFragment.Selector.DAY);
    }
}
