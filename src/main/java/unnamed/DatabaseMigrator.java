/*
 * Its constructor calls t() on the given WorkDatabase and keeps none of its arguments.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public class DatabaseMigrator {
    public DatabaseMigrator(WorkDatabase workDatabase,
                            WorkConfig configuration,
                            Settings2 settings) {
        workDatabase.t();
    }
}
