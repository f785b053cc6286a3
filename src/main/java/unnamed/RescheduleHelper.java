/*
 * Stores the given flag as a boolean preference under the key "reschedule_needed" in WorkManager's
 * database, through its preference DAO.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.Preference;

public class RescheduleHelper {
    public final WorkDatabase workDatabase;

    public RescheduleHelper(WorkDatabase workDatabase) {
        this.workDatabase = workDatabase;
    }

    public void setRescheduleNeeded(boolean value) {
        Preference preference = new Preference("reschedule_needed", value);
        this.workDatabase.preferenceDao().insertPreference(preference);
    }
}
