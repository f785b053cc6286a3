/*
 * RecyclerView adapter that pages through calendar months for a Material date picker, one month
 * per position. The constructor checks the first, current and last months from the constraints and
 * fixes a page height. Binding looks up the month for the position, sets its title and fills the
 * page's grid. A grid keeps its MonthAdapter and only refreshes it while it shows the same month,
 * gets a new adapter when the month changes, and routes item clicks through MonthClickListener2.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateSelector;
import com.google.android.material.datepicker.MaterialCalendarGridView;
import com.google.android.material.datepicker.Month;

public class CalendarPagerAdapter extends RecyclerView.Adapter {

    public final CalendarConstraints calendarConstraints;
    public final DateSelector<?> dateSelector;
    public final int pageHeight;
    public final CalendarController.OnDayClickListener dayClickListener;

    public CalendarPagerAdapter(Context context, DateSelector<?> dateSelector, CalendarConstraints calendarConstraints, CalendarController.OnDayClickListener dayClickListener) {
        Month firstPage = calendarConstraints.a;
        Month lastPage = calendarConstraints.b;
        Month currentPage = calendarConstraints.c;
        // Rejects a first month after the current one; the later branch rejects a current month
        // after the last, so any adapter that gets built has first ≤ current ≤ last.
        if (firstPage.compareTo(currentPage) > 0) {
            throw new IllegalArgumentException("firstPage cannot be after currentPage");
        }
        if (currentPage.compareTo(lastPage) <= 0) {
            // Height is DAYS_IN_WEEK times the day height, plus one mtrl_calendar_day_height in
            // fullscreen; a factor of 7 with a 40 px day gives 280 px, or 320 px with a 40 px
            // extra.
            this.pageHeight = (MonthAdapter.DAYS_IN_WEEK * DisplayUtils.getDayHeight(context)) + (
                    DatePickerFragment.isFullscreen(context) ? context.getResources().getDimensionPixelSize(Dimens.mtrl_calendar_day_height) : 0
            );
            this.calendarConstraints = calendarConstraints;
            this.dateSelector = dateSelector;
            this.dayClickListener = dayClickListener;
            // RecyclerView accepts this only before any observer is registered, so it has to
            // happen in the constructor.
            setHasStableIds(true);
            return;
        }
        throw new IllegalArgumentException("currentPage cannot be after lastPage");
    }

    // gets the Month shown at an adapter position
    public Month getMonth(int i) {
        return this.calendarConstraints.a.i(i);
    }

    // gets the adapter position of a month
    public int getPosition(Month month) {
        return this.calendarConstraints.a.j(month);
    }

    @Override
    public int getItemCount() {
        return this.calendarConstraints.f;
    }

    @Override
    public long getItemId(int i) {
        // Ids come from a millisecond time value of the position's month, so a month keeps the
        // same id across rebinds, as stable ids require.
        return this.calendarConstraints.a.i(i).a.getTimeInMillis();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        MonthPager.MonthViewHolder monthView = (MonthPager.MonthViewHolder) holder;
        Month month = this.calendarConstraints.a.i(i);
        monthView.monthTitle.setText(month.b);

        MaterialCalendarGridView materialCalendarGridView = (MaterialCalendarGridView) monthView.monthContainer.findViewById(Ids.month_grid);
        // A new MonthAdapter is built only when the grid has none or shows another month; for the
        // same month, notifyDataSetChanged just redraws its cells.
        if (materialCalendarGridView.getAdapter() == null || !month.equals(materialCalendarGridView.getAdapter().month)) {
            MonthAdapter monthAdapter = new MonthAdapter(month, this.dateSelector, this.calendarConstraints);
            materialCalendarGridView.setNumColumns(month.e);
            materialCalendarGridView.setAdapter(monthAdapter);
        } else {
            materialCalendarGridView.getAdapter().notifyDataSetChanged();
        }
        materialCalendarGridView.setOnItemClickListener(new MonthClickListener2(this, materialCalendarGridView));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(viewGroup.getContext()).inflate(Layouts.mtrl_calendar_month_labeled, viewGroup, false);
        if (DatePickerFragment.isFullscreen(viewGroup.getContext())) {
            // Only fullscreen pages get the fixed pageHeight; other pages keep the layout params
            // from inflation.
            linearLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.pageHeight));
            return new MonthPager.MonthViewHolder(linearLayout, true);
        }
        return new MonthPager.MonthViewHolder(linearLayout, false);
    }
}
