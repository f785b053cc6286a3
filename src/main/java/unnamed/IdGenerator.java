/*
 * Hands out job scheduler ids from a counter stored in WorkDatabase preferences, kept within a
 * caller-given range.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.Preference;

public class IdGenerator {

    public final WorkDatabase mWorkDatabase;

    public IdGenerator(WorkDatabase workDatabase) {
        mWorkDatabase = workDatabase;
    }

    /**
     * Returns the counter when it lies within defaultId to rangeEnd. Otherwise it returns
     * defaultId and stores defaultId+1. For example, with a range of 100 to 200 and a stored 250,
     * it returns 100 and stores 101. The class-wide lock serializes callers across instances.
     */
    public int nextJobSchedulerId(int defaultId, int rangeEnd) {
        synchronized (IdGenerator.class) {
            int value = incrementCounter("next_job_scheduler_id");
            int nextValue;
            if (value >= defaultId && value <= rangeEnd) {
                nextValue = value;
            } else {
                nextValue = defaultId;
                mWorkDatabase.preferenceDao().insertPreference(new Preference("next_job_scheduler_id",
                        (long) (defaultId + 1)));
            }

            return nextValue;
        }
    }

    /**
     * Returns the stored value, or 0 when absent, and stores the value plus one, wrapping
     * Integer.MAX_VALUE to 0. Both steps happen in one transaction.
     */
    public final int incrementCounter(final String key) {
        WorkDatabase database = mWorkDatabase;
        database.beginTransaction();
        try {
            Long nextValueLong = database.preferenceDao().getLongValue(key);
            int nextValue = 0;
            if (nextValueLong != null) {
                nextValue = nextValueLong.intValue();
            }

            int value = nextValue;
            if (value == Integer.MAX_VALUE) {
                value = 0;
            } else {
                value = nextValue + 1;
            }

            database.preferenceDao().insertPreference(new Preference(key, (long) value));

            database.setTransactionSuccessful();
            return nextValue;
        } finally {
            database.endTransaction();
        }
    }
}
