/*
 * Adapter for a calendar's weekday header row, with one cell per day of the week. Cells start at
 * the UTC calendar's first day of week and wrap past the maximum day number. getItem and getView
 * apply the same wrap, and getView writes each day into one shared Calendar before reading its
 * name back.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

import com.google.android.material.R;

public class WeekdayHeaderAdapter extends BaseAdapter {
   /**
    * Calendar name styles: 4 is NARROW_FORMAT, used from Android O on, and 1 is SHORT on older
    * versions.
    */
   public static final int WEEKDAY_STYLE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? 4 : 1;
   public final Calendar calendar;
   public final int maxDaysOfWeek;
   public final int firstDayOfWeek;

   public WeekdayHeaderAdapter() {
      this.calendar = UtcDates.getUtcCalendar();
      // Field 7 is Calendar.DAY_OF_WEEK, and its maximum sets the number of cells.
      this.maxDaysOfWeek = this.calendar.getMaximum(7);
      this.firstDayOfWeek = this.calendar.getFirstDayOfWeek();
   }

   @Override
   public int getCount() {
      return this.maxDaysOfWeek;
   }

   @Override
   public Object getItem(int position) {
      Integer dayOfWeek;
      if(position >= this.maxDaysOfWeek) {
         dayOfWeek = null;
      } else {
         // Days run from 1 (Sunday) to 7 (Saturday). With Monday (2) first, position 6 gives 8,
         // which wraps to 1, Sunday. Positions at or past the count give null.
         dayOfWeek = position + this.firstDayOfWeek;
         int maxDays = this.maxDaysOfWeek;
         if(dayOfWeek > maxDays) {
            return dayOfWeek - maxDays;
         }
      }

      return dayOfWeek;
   }

   @Override
   public long getItemId(int position) {
      return 0L;
   }

   @Override
   @SuppressLint({"WrongConstant"})
   public View getView(int position, View convertView, ViewGroup parent) {
      TextView dayView = (TextView)convertView;
      if(convertView == null) {
         dayView = (TextView)LayoutInflater.from(parent.getContext()).inflate(R.layout.mtrl_calendar_day_of_week, parent, false);
      }

      int shiftedDay = position + this.firstDayOfWeek;
      int maxDays = this.maxDaysOfWeek;
      int dayOfWeek = shiftedDay;
      if(shiftedDay > maxDays) {
         dayOfWeek = shiftedDay - maxDays;
      }

      // The content description puts the full day name (style 2, LONG) into the column header
      // string.
      calendar.set(7, dayOfWeek);
      dayView.setText(this.calendar.getDisplayName(7, WEEKDAY_STYLE, Locale.getDefault()));
      dayView.setContentDescription(String.format(parent.getContext().getString(R.string.mtrl_picker_day_of_week_column_header), new Object[]{this.calendar.getDisplayName(7, 2, Locale.getDefault())}));
      return dayView;
   }
}
