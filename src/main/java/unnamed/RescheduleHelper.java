package unnamed;

import androidx.work.impl.WorkDatabase;

public class RescheduleHelper {
    public final WorkDatabase workDatabase;

    public RescheduleHelper(WorkDatabase workDatabase) {
        this.workDatabase = workDatabase;
    }

    /**
     * Stores the flag under the key reschedule_needed in the work database's preference store.
     */
    public void setRescheduleNeeded(boolean value) {
        PreferenceRecord preference = new PreferenceRecord("reschedule_needed", value);
        ((PreferenceStore) this.workDatabase.p()).insert(preference);
    }
}
