package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Task;
import android.os.Looper;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class TaskUtils {

    /**
     * Accepts every name, so listFiles with it returns the same entries as an unfiltered call.
     */
    public static final FilenameFilter ACCEPT_ALL = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String filename) {
            return true;
        }
    };

    /**
     * Completion listeners run here, not on the caller's thread, so await can block the main
     * thread and still be released.
     */
    public static final ExecutorService AWAIT_EXECUTOR = Logger5.createExecutor("awaitEvenIfOnMainThread task continuation executor");

    public static <T> T await(Task<T> task) throws InterruptedException, TimeoutException {
        final CountDownLatch latch = new CountDownLatch(1);
        // Registered before waiting, so a task that completes at any point ends the wait.
        task.addOnCompleteListener(AWAIT_EXECUTOR, new CountDownListener(latch));

        // The main thread waits at most 4 seconds to bound UI blocking; other threads wait until
        // completion.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            latch.await(4, TimeUnit.SECONDS);
        } else {
            latch.await();
        }

        if (task.isSuccessful()) {
            return task.getResult();
        }
        // A cancelled task reports cancellation rather than a timeout.
        if (task.isCanceled()) {
            throw new CancellationException("Task is already canceled");
        }
        if (task.isFaulted()) {
            throw new IllegalStateException(task.getException());
        }
        // Reached when the task is neither successful, cancelled nor faulted, i.e. the timed wait
        // ran out first.
        throw new TimeoutException();
    }

    /**
     * Calls the callable on the given executor.
     *
     * @param executor an executor that will be used to invoke the callable.
     * @param callable a function that asynchronously calculates the result.
     * @return an instance of Task which will be resolved by the delegate task.
     */
    public static <T> Task<T> callAsync(final Executor executor, final Callable<Task<T>> callable) {
        // The returned task settles with the inner task's result or exception, or with what call()
        // throws.
        final TaskCompletionSource<T> completionSource = new TaskCompletionSource<T>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    callable.call()
                            .continueWith(new Continuation2<T, Object>() {
                                @Override
                                public Object then(Task<T> task) throws Exception {
                                    if (task.isSuccessful()) {
                                        completionSource.setResult(task.getResult());
                                    } else {
                                        completionSource.setException(task.getException());
                                    }
                                    return null;
                                }
                            });
                } catch (Exception e) {
                    // If call() throws before returning a task, the returned task fails instead of
                    // the error escaping on the executor thread.
                    completionSource.setException(e);
                }
            }
        });
        return completionSource.getTask();
    }

    /**
     * Trims number of files in the given directory using provided comparator.
     * If the number of items in the directory is bigger than provided limit
     * it will sort them with comparator and choose items above the limit and trim them.
     *
     * @param directory                    directory for trimming
     * @param defaultLoadFilter            parameter for {@link File#listFiles(FilenameFilter)}
     * @param trimDirectoryFiles           limit number of items for by this directory
     * @param trimDirectoryFilesComparator used for sorting items for trimming decision
     * @return number of items left after trimming
     */
    public static int trimFiles(File directory, FilenameFilter defaultLoadFilter, int trimDirectoryFiles, Comparator<File> trimDirectoryFilesComparator) {
        // listFiles returns null when the path is not a directory or cannot be read; that counts
        // as 0 files left.
        File[] files = directory.listFiles(defaultLoadFilter);
        if (null == files) {
            return 0;
        }
        return trimFileList(Arrays.asList(files), trimDirectoryFiles, trimDirectoryFilesComparator);
    }

    /**
     * @param logs                         files
     * @param trimDirectoryFiles           limit number of items
     * @param trimDirectoryFilesComparator used for sorting items for trimming decision
     * @return items left after deleting (after trimming)
     */
    public static int trimFileList(List<File> logs, int trimDirectoryFiles, Comparator<File> trimDirectoryFilesComparator) {
        // Deletes from the front of the sorted list until at most trimDirectoryFiles remain; e.g.
        // 7 files with limit 5 removes the first 2, and a limit of 0 or less removes all.
        int itemsLeft = logs.size();
        // Sorts the caller's list in place.
        Collections.sort(logs, trimDirectoryFilesComparator);
        for (File f : logs) {
            if (itemsLeft <= trimDirectoryFiles) {
                break;
            }
            deleteRecursively(f);
            // The count drops whether or not the delete succeeded.
            itemsLeft--;
        }
        return itemsLeft;
    }

    /**
     * Deletes everything under the given File, including itself.
     */
    public static void deleteRecursively(File file) {
        // Children go first because File.delete only removes empty directories.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }

    /**
     * Both directories are trimmed together against one shared limit and one sort order.
     */
    public static int trimDirectories(File reportDirectory, File dumpDirectory, int trimDirectoryFiles, Comparator<File> trimDirectoryFilesComparator) {
        ArrayList<File> files = new ArrayList<>();
        File[] reports = reportDirectory.listFiles();
        File[] dumps = dumpDirectory.listFiles(TaskUtils.ACCEPT_ALL);
        // A missing or unreadable directory counts as empty.
        if (reports == null) {
            reports = new File[]{};
        }
        if (dumps == null) {
            dumps = new File[]{};
        }
        files.addAll(Arrays.asList(reports));
        files.addAll(Arrays.asList(dumps));
        return trimFileList(files, trimDirectoryFiles, trimDirectoryFilesComparator);
    }

    /**
     * The return value is always null and carries no meaning.
     */
    public static Object countDown(CountDownLatch latch) throws Exception {
        latch.countDown();
        return null;
    }

    public static <T> Task<T> whenAllComplete(Task<T> task1, Task<T> task2) {
        final TaskCompletionSource<T> completionSource = new TaskCompletionSource<>();
        Continuation2<T, Object> continuation = new Continuation2<T, Object>() {
            @Override
            public Object then(Task<T> task) throws Exception {
                if (task.isSuccessful()) {
                    completionSource.trySetResult(task.getResult());
                } else {
                    completionSource.trySetException(task.getException());
                }
                return null;
            }
        };
        // Both tasks report into the same completionSource through one shared continuation.
        task1.continueWith(continuation);
        task2.continueWith(continuation);
        return completionSource.getTask();
    }
}
