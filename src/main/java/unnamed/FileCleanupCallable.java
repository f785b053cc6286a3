/*
 * Processes pending crash reports according to the Boolean in owner. It gathers Java report files
 * and native report files into one list. When owner is false, it deletes matching files from the
 * files directory, removes every gathered report, clears the stored metadata, completes
 * reportsHandled and returns a finished task. When owner is true, it completes the permission task
 * and chains a CleanupCallback with the same list onto the session task, on the background
 * worker's executor.
 */
package unnamed;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.concurrent.Callable;

public class FileCleanupCallable implements Callable {
    public final Boolean owner;
    public final CrashReporter2.ReportSession reporter;

    public FileCleanupCallable(final CrashReporter2.ReportSession reporter, final Boolean owner) {
        this.reporter = reporter;
        this.owner = owner;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        final ListenerHolder k = this.reporter.reporter.reportManager;
        final CrashReporter2.CrashStorage reporter = (CrashReporter2.CrashStorage) k.listener;
        final File[] listFiles = reporter.reporter.listReportFiles();
        File[] listFiles2 = reporter.reporter.getNativeReportsDir().listFiles();
        // File.listFiles returns null for a missing or unreadable directory; that case is treated
        // as no native reports.
        if (listFiles2 == null) {
            listFiles2 = new File[0];
        }
        final LinkedList<ReportFile> list = new LinkedList<ReportFile>();
        // A null result from listReportFiles adds no Java reports.
        if (listFiles != null) {
            for (int length = listFiles.length, i = 0; i < length; ++i) {
                final File file = listFiles[i];
                file.getPath();
                list.add(new LocalJavaFile(file, Collections.emptyMap()));
            }
        }
        for (int length2 = listFiles2.length, j = 0; j < length2; ++j) {
            final File file2 = listFiles2[j];
            list.add(new NativeReport(file2));
        }
        list.isEmpty();
        // Unboxing owner throws NullPointerException if it is null.
        if (!this.owner) {
            final CrashReporter2 reporter2 = this.reporter.reporter;
            // Only files that pass FILE_FILTER are deleted here; the gathered reports are removed
            // separately below.
            final File[] s = CrashReporter2.listFilesMatching(reporter2.getFilesDir(), CrashReporter2.FILE_FILTER);
            for (int length3 = s.length, n = 0; n < length3; ++n) {
                s[n].delete();
            }
            for (ReportFile report : list) {
                report.remove();
            }
            this.reporter.reporter.metadata.store.clear();
            final CrashReporter2 reporter3 = this.reporter.reporter;
            reporter3.reportsHandled.trySetResult(null);
            return Logger5.forResult(null);
        }
        final boolean booleanValue = this.owner;
        final DataCollectionSettings c = this.reporter.reporter.dataCollection;
        if (booleanValue) {
            c.permissionTask.trySetResult(null);
            final CrashReporter2.ReportSession owner = this.reporter;
            // The cleanup callback runs only after the session task succeeds, on the same executor
            // it is given.
            return owner.task.onSuccessTask(owner.reporter.backgroundWorker.executor, new CleanupCallback(this, list, booleanValue, owner.reporter.backgroundWorker.executor));
        }
        throw new IllegalStateException("An invalid data collection token was used.");
    }
}
