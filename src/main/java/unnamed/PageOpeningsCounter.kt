/*
 * Loads the day's page-opening count without blocking the caller. init launches in the activity's
 * lifecycleScope, so loading is cancelled with the activity. The loader switches to
 * diskDispatcher, reads the stored counter and its timestamp, and keeps the counter only if the
 * timestamp falls on today's calendar day. Otherwise the count is 0.
 */
package unnamed

import android.content.SharedPreferences
import androidx.lifecycle.lifecycleScope
import com.opera.android.OperaMainActivity
import java.util.Calendar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PageOpeningsCounter(
        val prefs: SharedPreferences,
        diskDispatcher: CoroutineDispatcher,
        activity: OperaMainActivity) {

    /**
     * Stays 0 until the launched load completes, so an early read sees 0.
     */
    var openingsCount = 0
    val activityLifecycleScope = activity.lifecycleScope

    init {
        activityLifecycleScope.launch {
            val loader = OpeningsCounterLoader(this@PageOpeningsCounter, diskDispatcher)
            // The assignment runs back in lifecycleScope's context after the disk read, not on
            // diskDispatcher.
            openingsCount = loader.load()
        }
    }

    class OpeningsCounterLoader(
            private val owner: PageOpeningsCounter,
            private val diskDispatcher: CoroutineDispatcher) {
        suspend fun load(): Int {
            // Runs the preference reads, which may touch disk, on diskDispatcher.
            return withContext(diskDispatcher) {
                val task = OpeningsCounterTask(owner)
                task.run()
            }
        }

        class OpeningsCounterTask(private val owner: PageOpeningsCounter) {
            fun run(): Int {
                val counter = owner.prefs.getInt("openings_counter", 0)
                // A missing timestamp defaults to 0, the epoch, which never matches today, so the
                // count resolves to 0.
                val timestamp = owner.prefs.getLong("openings_timestamp", 0L)

                val calendarNow = Calendar.getInstance()
                val calendarRecord = Calendar.getInstance()
                calendarRecord.timeInMillis = timestamp

                val calDay = dayFields(calendarNow)
                val recordDay = dayFields(calendarRecord)

                // A count stored on another day no longer applies
                return if (calDay.contentEquals(recordDay)) counter else 0
            }
        }
    }
}

/** The calendar's year, month and day of month, to tell whether two times fall on the same day. */
private fun dayFields(calendar: Calendar) =
        intArrayOf(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
