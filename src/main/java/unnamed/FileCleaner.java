package unnamed;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Deletes files that the file sharing screens drop, such as a partly received file whose transfer
 * was cancelled. Callers run delete on the worker's executor so no file I/O happens on their thread.
 */
public class FileCleaner {
    public final Worker worker = new Worker();

    public void delete(String path) {
        //noinspection ResultOfMethodCallIgnored
        new File(path).delete();
    }

    public static class Worker {
        public final Executor executor = Executors.newSingleThreadExecutor();

        public Executor getExecutor() {
            return executor;
        }
    }
}
