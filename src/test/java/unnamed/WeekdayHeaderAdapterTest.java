/*
 * Checks that WeekdayHeaderAdapter shows seven weekday columns starting at the locale's first day.
 * With a German default locale, the first item equals Calendar.MONDAY and the last equals
 * Calendar.SUNDAY, and an index past the end gives null. The view for the last column shows a
 * one-letter label, with the full German day name as its content description.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.FrameLayout;
import android.widget.TextView;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de")
public class WeekdayHeaderAdapterTest {

    @Test
    public void columnsStartAtTheLocalesFirstWeekday() {
        Locale saved = Locale.getDefault();
        // The default locale is global JVM state, so it is saved and restored in finally. The
        // Config qualifier sets the German resources to match.
        Locale.setDefault(Locale.GERMANY);
        try {
            WeekdayHeaderAdapter adapter = new WeekdayHeaderAdapter();
            assertEquals(7, adapter.getCount());
            // Germany's week starts on Monday, so Monday's constant 2 is first and Sunday's 1
            // wraps round to column 6.
            assertEquals(2, adapter.getItem(0));
            assertEquals(1, adapter.getItem(6));
            assertNull(adapter.getItem(7));

            FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
            TextView sunday = (TextView) adapter.getView(6, null, parent);
            assertEquals("S", sunday.getText().toString());
            // The label is a single letter, so the full day name is kept in the content
            // description.
            assertEquals(true, sunday.getContentDescription().toString().contains("Sonntag"));
        } finally {
            Locale.setDefault(saved);
        }
    }
}
