/*
 * Stores stats payloads as files in one directory. nextFileName hands out time-stamped names,
 * saveFile writes a payload on the scheduler through a temporary file that is then renamed,
 * listFileNames returns the finished names sorted, and deleteFile removes one. The name handed out
 * last is kept out of listings until a newer name replaces it.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class StatsFileStore {
    public final Clock clock;
    public final Scheduler scheduler;
    public final File directory;
    public final DateFormat dateFormat;
    /**
     * Read by the listFileNames filter; volatile makes the latest write visible to readers on
     * other threads.
     */
    public volatile String currentFileName;
    public int counter = 0;

    public StatsFileStore(Clock clock, File file, Scheduler scheduler) {
        this.clock = clock;
        this.scheduler = scheduler;
        this.directory = file;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss.SSS", Locale.US);
        this.dateFormat = simpleDateFormat;
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // No scheduler is applied here, so the directory is created on the constructing thread
        // during construction.
        Completable.fromAction(this::ensureDirectory).subscribe();
    }

    public Completable deleteFile(String fileName) {
        return Completable.fromAction(() -> removeFile(fileName)).subscribeOn(this.scheduler);
    }

    public List<String> listFileNames() {
        final List<String> ignored = Arrays.asList(".", "..", "writing.tmp");
        // Skip the file currently being written and the temporary file
        File[] listFiles = this.directory.listFiles((file, name) -> {
            if (name.equals(this.currentFileName)) {
                return false;
            }
            return !ignored.contains(name);
        });
        List list = AppUtils.map(Arrays.asList(listFiles), File::getName);
        // Names sort as strings, which for the zero-padded UTC timestamp puts older files first.
        Collections.sort(list);
        return list;
    }

    public void removeFile(String fileName) throws Exception {
        // The result of delete is not checked, so a missing file still completes normally.
        new File(this.directory, fileName).delete();
    }

    public void ensureDirectory() throws Exception {
        File dir = this.directory;
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public void writeFile(String fileName, byte[] data) throws Exception {
        // Data goes to writing.tmp, which listFileNames always skips, and only the rename shows it
        // under its final name; a failed rename throws IOException.
        File file = new File(this.directory, "writing.tmp");
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
        try {
            randomAccessFile.write(data);
            randomAccessFile.close();
            File target = new File(this.directory, fileName);
            if (!file.renameTo(target)) {
                throw new IOException(StringUtils.newBuilder("Unable to rename stats file to: ").append(target.getAbsolutePath()).toString());
            }
        } catch (Throwable error) {
            try {
                randomAccessFile.close();
            } catch (Throwable closeError) {
            }
            throw error;
        }
    }

    public String nextFileName() {
        MainThread.init();
        if (this.clock != null) {
            long currentTimeMillis = System.currentTimeMillis();
            String format = this.dateFormat.format(new Date(currentTimeMillis));
            // The counter grows on each call, e.g. the third call gives stats_<timestamp>_3, so
            // two names made in the same millisecond still differ.
            int index = this.counter + 1;
            this.counter = index;
            this.currentFileName = StringUtils.newBuilder("stats_").append(format).append("_").append(index).toString();
            return this.currentFileName;
        }
        throw null;
    }

    public Completable saveFile(String fileName, byte[] data) {
        // Write errors are passed to CrashReporter.reportWithSampling with 1.0 and then swallowed,
        // so the returned Completable always completes.
        return Completable.fromAction(() -> writeFile(fileName, data)).subscribeOn(this.scheduler).doOnError(e -> CrashReporter.reportWithSampling(e, 1.0F)).onErrorComplete();
    }

    public static class StatsFileException extends Exception {
        private StatsFileException() {
        }
    }

    public static byte[] readFileBytes(File file) throws Exception {
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
        try {
            long length = randomAccessFile.length();
            // A file longer than Integer.MAX_VALUE bytes cannot fit in one array and raises
            // StatsFileException.
            if (length <= 2147483647L) {
                byte[] data = new byte[(int) length];
                randomAccessFile.readFully(data);
                randomAccessFile.close();
                return data;
            }
            throw new StatsFileException();
        } catch (Throwable error) {
            try {
                randomAccessFile.close();
            } catch (Throwable closeError) {
            }
            throw error;
        }
    }
}
