/*
 * Pairs a lock file, named path plus ".lck" inside a folder, with an in-process ReentrantLock that
 * every FileLock for the same absolute path shares. release closes any assigned channel and then
 * unlocks.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FileLock {

    public final Lock lock;

    public FileChannel channel;

    public final File lockFile;

    public final boolean shared;

    // One in-process lock per lock file path.
    public static final Map<String, Lock> locks = new HashMap<>();

    public FileLock(final String path, final File folder, final boolean shared) {
        this.lockFile = new File(folder, StringUtils.concatStrings(path, ".lck"));
        // Synchronizing on the map stops two constructors for the same path from each creating its
        // own lock.
        synchronized (FileLock.locks) {
            final String key = this.lockFile.getAbsolutePath();
            Lock lock = FileLock.locks.get(key);
            if (null == lock) {
                lock = new ReentrantLock();
                FileLock.locks.put(key, lock);
            }
            this.lock = lock;
        }
        this.shared = shared;
    }

    public void release() {
        FileChannel channel = this.channel;
        if (null != channel) {
            try {
                channel.close();
            } catch (IOException ignored) {
            }
        }
        // ReentrantLock.unlock throws IllegalMonitorStateException when the calling thread does
        // not hold the lock; close failures above are ignored so that this unlock still runs.
        this.lock.unlock();
    }

}
