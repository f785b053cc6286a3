/*
 * checkPendingJobCount reads the pending job list and, when it holds exactly 90 jobs, runs
 * reportExcessiveJobs on the computation executor. That method throttles with a timestamp kept in
 * shared preferences. It counts ordinary jobs per service class and WorkManager jobs per work spec
 * id, then queries WorkManager's database to turn those ids into worker class and state lines. All
 * lines are sorted by job count, largest first, and sent to the crash reporter as one exception
 * message.
 */
package unnamed;

import androidx.collection.ArrayMap;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import androidx.work.impl.background.systemjob.SystemJobService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Reports pending jobs grouped by service class and WorkManager worker when the number of
 * pending jobs reaches 90, at most once a day.
 */
public class ExcessiveJobsReporter {

    public static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    private static final String EXTRA_WORK_SPEC_ID = "EXTRA_WORK_SPEC_ID";

    // State names indexed by the value of the WorkSpec state column.
    public static final String[] STATE_NAMES = {
            "Enqueued", // 0
            "Running", // 1
            "Success", // 2
            "Failed", // 3
            "Blocked", // 4
            "Cancelled" // 5
    };

    /**
     * Class storing report entry info.
     */
    public static class JobReportEntry {
        public final String message;
        public final int count;

        public JobReportEntry(String m, int c) {
            message = m;
            count = c;
        }
    }

    /**
     * Helper to get potentially missing value from ArrayMap and increment it.
     */
    public static void incrementCount(ArrayMap<String, Integer> map, String key) {
        // An absent key counts as 0, so the first call for a key stores 1.
        Integer count = map.getOrDefault(key, null);
        map.put(key, (count == null ? 0 : count) + 1);
    }

    public static void reportExcessiveJobs(
            Context context, List<JobInfo> jobs) {

        SharedPreferences prefs =
                AppContext.context.getSharedPreferences(
                        DiscoverSettingsKey.GENERAL.prefName, Context.MODE_PRIVATE);
        long nowMs = System.currentTimeMillis();
        // This defaults to 0 when no report has ever been made, so the first call passes the
        // one-day check.
        long lastExcessiveJobsReportMs = prefs.getLong("last_excessive_jobs_report_ms", 0);
        // For example, if the last report was 23 hours ago, the difference is below 86,400,000 ms
        // and the method returns.
        if (nowMs - lastExcessiveJobsReportMs < ONE_DAY_MILLIS) {
            // Do not report same error often.
            return;
        }
        // The timestamp is saved before the report is built, so a failure later in this method
        // still holds back reports for a day.
        prefs.edit().putLong("last_excessive_jobs_report_ms", nowMs).apply();

        String pkg = context.getPackageName();
        ArrayMap<String, Integer> serviceCountMap = new ArrayMap<>(jobs.size());
        ArrayMap<String, Integer> workSpecIdCountMap = new ArrayMap<>(jobs.size());

        for (JobInfo job : jobs) {
            ComponentName service = job.getService();
            String className = service.getClassName();
            // Jobs run by WorkManager's SystemJobService are counted by the work spec id in their
            // extras, and every other job is counted by its service class.
            if (SystemJobService.class.getName().equals(className)) {
                String workSpecId =
                        job.getExtras().getString(EXTRA_WORK_SPEC_ID);
                if (workSpecId == null) {
                    // Jobs without the extra are pooled under one "no ID" key, which is then
                    // queried like any other id.
                    workSpecId = "no ID";
                }
                incrementCount(workSpecIdCountMap, workSpecId);
            } else {
                // Removing the package prefix shortens the entry: for example, package a.b and
                // class a.b.Svc give ".Svc".
                if (className.startsWith(pkg)) {
                    className = className.substring(pkg.length());
                }
                incrementCount(serviceCountMap, className);
            }
        }

        // Add info about class, status and existence of work/jobs in current WorkManager DB.
        List<JobReportEntry> workReportEntries;
        if (workSpecIdCountMap.size() != 0) {
            // openDatabase throws if the file cannot be opened, and that exception leaves this
            // method.
            SQLiteDatabase db = SQLiteDatabase.openDatabase(
                    context.getDatabasePath("androidx.work.workdb").getAbsolutePath(), null,
                    SQLiteDatabase.OPEN_READONLY);
            try {
                StringBuilder whereClause = new StringBuilder();
                whereClause.append("id IN (?");
                // The clause gets one placeholder per distinct id, so three ids give "id IN (?, ?,
                // ?)". The loop starts at 1 because the first placeholder is already written.
                for (int i = 1; i < workSpecIdCountMap.size(); ++i) {
                    whereClause.append(", ?");
                }
                whereClause.append(")");

                // This list also serves as the set of ids not yet matched to a row.
                ArrayList<String> workIds = new ArrayList<>(workSpecIdCountMap.size());
                for (int i = 0; i < workSpecIdCountMap.size(); ++i) {
                    workIds.add(workSpecIdCountMap.keyAt(i));
                }

                // Rows are grouped by worker class and state. The id column therefore holds all
                // ids of each group, comma separated, and their job counts are summed.
                Cursor cursor = db.query(
                        "WorkSpec", // Table name
                        new String[]{"worker_class_name", "state", "count(worker_class_name)",
                                "group_concat(id)"},
                        whereClause.toString(),
                        workIds.toArray(new String[0]),
                        "worker_class_name, state", // Group by sql clause
                        null, null
                );
                try {
                    workReportEntries = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String workerClass = cursor.getString(0);
                        int state = cursor.getInt(1);
                        String stateString;
                        // State values outside 0..5 are shown as UnknownState(n) so the array is
                        // never indexed out of range.
                        if (state < 0 || state >= STATE_NAMES.length) {
                            stateString = "UnknownState(" + state + ")";
                        } else {
                            stateString = STATE_NAMES[state];
                        }
                        // count is the number of WorkSpec rows in the group, while idJobCount
                        // below is the number of pending jobs that point at those rows, and a
                        // single work spec can have several jobs.
                        int count = cursor.getInt(2);
                        String[] groupIds = cursor.getString(3).split(",");

                        StringBuilder m = new StringBuilder();
                        m.append("worker: ");
                        if (workerClass.startsWith(pkg)) {
                            workerClass = workerClass.substring(pkg.length());
                        }
                        m.append(workerClass).append(", ")
                                .append(stateString).append(", ")
                                .append(count).append(" entries");

                        int idJobCount = 0;
                        // Removes the ids that were matched, so whatever remains in workIds
                        // afterwards has no WorkSpec row.
                        for (String workId : groupIds) {
                            Integer c = workSpecIdCountMap.get(workId);
                            idJobCount += (c == null ? 0 : c);
                            workIds.remove(workId);
                        }
                        workReportEntries.add(new JobReportEntry(m.toString(), idJobCount));
                    }

                    // Each remaining id had pending jobs but no WorkSpec row, so its job count is
                    // taken directly from the map.
                    for (String missingId : workIds) {
                        workReportEntries.add(new JobReportEntry(
                                "missing work with ID: " + missingId,
                                workSpecIdCountMap.get(missingId)));
                    }
                } finally {
                    cursor.close();
                }
            } finally {
                db.close();
            }
        } else {
            // When there are no WorkManager jobs, the database is not opened at all.
            workReportEntries = Collections.emptyList();
        }

        // Concatenate all data.
        List<JobReportEntry> reportEntries =
                new ArrayList<>(serviceCountMap.size() + workReportEntries.size());
        for (int i = 0; i < serviceCountMap.size(); ++i) {
            String message = serviceCountMap.keyAt(i);
            Integer jobCount = serviceCountMap.valueAt(i);
            reportEntries.add(new JobReportEntry(message, jobCount));
        }
        // Work entries go after service entries. The stable sort below keeps this order among
        // equal counts, and since every count is non-negative the subtracting comparator cannot
        // overflow.
        reportEntries.addAll(workReportEntries);

        // Then sort in descending order.
        Collections.sort(reportEntries,
                (entry1, entry2) -> entry2.count - entry1.count);

        // Build the report message.
        StringBuilder preciseReport = new StringBuilder();
        for (JobReportEntry reportEntry : reportEntries) {
            preciseReport.append(reportEntry.message).append(": ")
                    .append(reportEntry.count).append("\n");
        }

        // Each line reads "message: count", for example "worker: .SyncWorker, Enqueued, 3 entries:
        // 5".
        String message = "Excessive number of jobs.\n" + preciseReport;
        CrashReporter.reportException(new TaggingException(message));
    }

    public static void checkPendingJobCount(final Context context) {
        // JobScheduler exists only from API 21, so older devices skip the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler jobScheduler =
                    (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            final List<JobInfo> jobs = jobScheduler.getAllPendingJobs();
            // The report is triggered only by a count of exactly 90, and larger counts do not
            // trigger it.
            if (jobs != null && jobs.size() == 90) {
                // Report on a background executor.
                ((ExecutorsProvider) AppContext.getExecutors()).computationExecutor.execute(() ->
                        reportExcessiveJobs(context, jobs));
            }
        }
    }
}
