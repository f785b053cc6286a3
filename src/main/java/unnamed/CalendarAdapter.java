/*
 * Backs a month grid of day cells. Positions before month.g() are leading blanks, and the next
 * month.f positions are days 1 to f. getItem maps a position to that day's value from month.h and
 * returns null outside the day range. getView uses that value to give each day cell its text, a
 * content description and one of four styles: disabled, selected, today or normal.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateSelector;
import com.google.android.material.datepicker.Month;

import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public class CalendarAdapter extends android.widget.BaseAdapter {
    public static final int DAYS_IN_WEEK = z03.l().getMaximum(4);
    public final Month month;
    public final DateSelector<?> selector;
    public final CalendarConstraints constraints;
    public d03 styles;

    public CalendarAdapter(Month month, DateSelector<?> selector, CalendarConstraints constraints) {
        this.month = month;
        this.selector = selector;
        this.constraints = constraints;
    }

    @Override

    public Long getItem(int i) {
        // Example: with g() = 3 and f = 30, positions 3 to 32 map to days 1 to 30, while positions
        // 0 to 2 and 33 onward return null.
        if (i < month.g() || i > getLastDayIndex()) {
            return null;
        }
        return month.h(i - month.g() + 1);
    }


    @Override

    public long getItemId(int i) {
        // Integer division of the position by month.e, so every position within the same block of
        // e shares one id.
        return i / month.e;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public int getLeadingDays() {
        return month.g();
    }

    public int getLastDayIndex() {
        return (month.g() + month.f) - 1;
    }

    @Override

    public View getView(int i, View view, ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        // Built once, from the first parent's context, and reused for every later cell.
        if (styles == null) {
            styles = new d03(context);
        }
        TextView dayView = (TextView) view;
        if (view == null) {
            dayView = (TextView) LayoutInflater.from(viewGroup.getContext()).inflate(hy2.mtrl_calendar_day, viewGroup, false);
        }
        int g = i - getLeadingDays();
        // Cells outside the day range are hidden and disabled. getItem also returns null for these
        // positions, so the method returns before any styling is applied.
        if (g < 0 || g >= month.f) {
            dayView.setVisibility(View.GONE);
            dayView.setEnabled(false);
        } else {
            int day = g + 1;
            dayView.setTag(month);
            dayView.setText(String.valueOf(day));
            long h = month.h(day);
            if (month.d == Month.e().d) {
                Locale locale = Locale.getDefault();
                dayView.setContentDescription(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? z03.c("", locale).format(new Date(h))
                        : z03.e(locale).format(new Date(h)));
            } else {
                Locale locale = Locale.getDefault();
                dayView.setContentDescription(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? z03.c("", locale).format(new Date(h))
                        : z03.e(locale).format(new Date(h)));
            }
            dayView.setVisibility(View.VISIBLE);
            dayView.setEnabled(true);
        }
        Long item = getItem(i);
        if (item == null) {
            return dayView;
        }
        // The styles are chosen in a fixed order. A day rejected by constraints.d.t0 is disabled
        // and gets style g, even if it is selected. A day that matches any selected value under
        // z03.a gets style b. Today gets style c, and any other day gets style a.
        if (!constraints.d.t0(item.longValue())) {
            dayView.setEnabled(false);
            styles.g.b(dayView);
            return dayView;
        }
        dayView.setEnabled(true);
        Iterator<Long> it = selector.B0().iterator();
        while (it.hasNext()) {
            if (z03.a(item.longValue()) == z03.a(it.next().longValue())) {
                styles.b.b(dayView);
                return dayView;
            }
        }
        if (z03.k().getTimeInMillis() == item.longValue()) {
            styles.c.b(dayView);
        } else {
            styles.a.b(dayView);
        }
        return dayView;
    }

    @Override
    public int getCount() {
        // One cell per leading blank plus one per day; with g() = 3 and f = 30 that makes 33.
        return month.f + getLeadingDays();
    }
}
