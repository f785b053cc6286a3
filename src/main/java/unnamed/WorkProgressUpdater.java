/*
 * Progress reporter whose constructor keeps neither argument; loading the class calls
 * WorkManager's Logger.tagWithPrefix once.
 */
package unnamed;

import androidx.work.Logger;

import androidx.work.impl.WorkDatabase;

public class WorkProgressUpdater implements ProgressReporter {
    static {
        Logger.tagWithPrefix("WorkProgressUpdater");
    }

    public WorkProgressUpdater(WorkDatabase workDatabase, Settings2 settings2) {
    }
}
