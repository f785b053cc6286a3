package unnamed;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;
import java.util.zip.CheckedOutputStream;

/**
 Simple key-value cache.  Data is loaded in the background after instance creation.  The cache
 saves itself to the application's files directory after a configurable delay, or when a
 configurable number of updates occur.<p/>

 Much as with the SharedPreferences API, all cached data is reloaded upon construction.<p/>

 I/O errors which cause data loss are not reported to callers.
 */
public class KeyValueCache {
    /** The companion that Kotlin-style callers read; it holds nothing of its own. */
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }

    /**
     * Shared by every load; CharsetDecoder keeps state, so concurrent decodes on one instance
     * would interfere.
     */
    public static final CharsetDecoder defaultDecoder;

    static {
        TimeUnit.SECONDS.toMillis(10);
        defaultDecoder = Charset.defaultCharset().newDecoder();
        new HashSet<>();
    }

    public final String name;

    public final Executor executor;
    public final SaveScheduler saveScheduler;
    public final CacheHooks hooks;

    public int storeGeneration;
    public CountDownLatch loadLatch;
    public CountDownLatch storeLatch;

    public final int maxPendingWrites;
    public int pendingWrites;

    public boolean storeRequested;

    public HashMap<String, Object> values = new HashMap<>();
    public HashMap<String, Object> pendingValues = new HashMap<>();

    public LoadState state = LoadState.UNINITIALIZED;

    public final ListenerList<BidEmitter<KeyValueCache>>
        listeners = new ListenerList<>();

    /**
     Creates a key-value cache instance that flushes pending saves to disk when a delay has elapsed
     or enough changes have accumulated.<p/>

     The name parameter is used as the filename for the data -- It should be chosen to avoid any
     illegal characters, and uniquely within the Application's files directory.

     @param cacheName Name to use for the cache
     @param saveDelay Delay between a change and flushing this cache to disk
     @param maxPendingWrites Number of updates to allow before flushing this cache to disk
     @param taskQueue Executor on which the cache is loaded
     */
    @Deprecated
    public KeyValueCache(String cacheName, long saveDelay, int maxPendingWrites, Executor taskQueue) {
        MainThread.init();
        this.name = cacheName;
        this.maxPendingWrites = maxPendingWrites;
        this.saveScheduler = new SaveDelay(this, saveDelay);
        this.executor = taskQueue;
        this.hooks = new DefaultCacheHooks();
        startLoading();
    }

    /**
     Starts flushing the cache to disk if there are pending changes.
     */
    public void flushIfDirty() {
        if (pendingWrites == 0) {
            return;
        }

        flushToDisk();
    }

    /**
     Waits for the load operation to complete, starting it first if it has not been started.
     */
    public final void awaitLoaded() {
        // Waiting only happens while LOADING; IDLE and STORING return at once, so reads during a
        // store see the in-memory values.
        LoadState loadState = LoadState.UNINITIALIZED;

        if (state != LoadState.LOADING) {
            if (state != loadState) {
                return;
            }

            startLoading();

            // Scheduling failed and left state UNINITIALIZED; returning here blocks nothing on a
            // null loadLatch, and later calls retry the load.
            if (state == loadState) {
                return;
            }
        }

        boolean interrupted = false;

        while (true) {
            try {
                // An interrupt does not end the wait; it is restored once the load has finished.
                loadLatch.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }

        if (interrupted) {
            Thread.currentThread().interrupt();
        }

        publishLoaded();
    }

    /**
     Reload complete - Transfers temporary data into persistent cache memory.
     */
    public final void publishLoaded() {
        // With no pending changes, or nothing set before the load finished, loaded data can be
        // merged wholesale.
        if (pendingWrites == 0 || values.isEmpty()) {
            values.putAll(pendingValues);
        } else {
            /* There are some values loaded and also pending changes.  Deal with conflicts by giving
               precedence to values recently added to this cache. */
            for (Map.Entry<String, Object> newEntry :
                 pendingValues.entrySet()) {
                // Values put during loading win over those read from disk.
                if (!values.containsKey(newEntry.getKey())) {
                    values.put(newEntry.getKey(), newEntry.getValue());
                }
            }
        }

        pendingValues.clear();
        state = LoadState.IDLE;

        // A flush asked for while loading was deferred; run it now that state is IDLE.
        if (storeRequested) {
            flushToDisk();
        }

        for (BidEmitter<KeyValueCache> listener : listeners) {
            listener.onSuccess(this);
        }

        // Each listener is notified once per completed load.
        listeners.clear();
    }

    public final File getBackupFile() {
        // The backup file is the cache name with "~" appended, in the same files directory.
        return new File(getDirectory(), name + "~");
    }

    public final File getDirectory() {
        return AppContext.context.getFilesDir();
    }

    /* Data retrieval methods */

    public int getInt(String key, int defaultValue) {
        awaitLoaded();

        Object data = values.get(key);

        if (data != null) {
            // A value stored under this key with another type throws ClassCastException here.
            return (Integer) data;
        }

        return defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        awaitLoaded();

        Object data = values.get(key);

        if (data != null) {
            return (Long) data;
        }

        return defaultValue;
    }

    /**
     Starts loading the cache data in the background.  If the load task cannot be scheduled the
     state is left unchanged.
     */
    public final void startLoading() {
        // The latch must exist before the task is queued, since the task counts it down when
        // finished.
        loadLatch = new CountDownLatch(1);
        boolean canSchedule =
            TaskRunner3.executeOn(executor, new LoadTask(), new Void[0]);

        if (canSchedule) {
            state = LoadState.LOADING;
        } else {
            loadLatch = null;
        }
    }

    /*-------- Individual data put methods --------*/

    public final KeyValueCache putValue(String name, Object value) {
        Object oldValue = values.put(name, value);

        // Putting an equal value changes nothing on disk, so it does not count as a pending write.
        if (oldValue == null || !oldValue.equals(value)) {
            pendingWrites++;

            // Once maxPendingWrites changes accumulate the flush happens at once; below that the
            // delayed save is (re)scheduled.
            if (pendingWrites >= maxPendingWrites) {
                flushToDisk();
            } else {
                saveScheduler.scheduleSave();
            }
        }

        return this;
    }

    public KeyValueCache remove(String name) {
        awaitLoaded();

        if (values.remove(name) != null) {
            pendingWrites++;

            if (pendingWrites >= maxPendingWrites) {
                flushToDisk();
            } else {
                saveScheduler.scheduleSave();
            }
        }

        return this;
    }

    /**
     Starts writing the cache to disk on a background thread.  If a load or store is still in
     progress, the store is requested and performed once that operation has finished.
     */
    public final void flushToDisk() {
        awaitLoaded();

        // A direct flush supersedes any delayed save still queued on the main thread.
        if (saveScheduler.scheduled) {
            MainThread.mainHandler.removeCallbacks(saveScheduler);
            saveScheduler.scheduled = false;
        }

        switch (state) {
            case LOADING:
            case UNINITIALIZED:
            case STORING:
                // Deferred: the running load or store calls flushToDisk again when it completes,
                // and pendingWrites resets now so further puts do not trigger repeated immediate
                // flushes.
                storeRequested = true;
                pendingWrites = 0;
                return;
        }

        // Snapshot of the values for the background writer; puts made after this point wait for
        // the next store.
        pendingValues.putAll(values);
        storeLatch = new CountDownLatch(1);
        // Each store gets a new generation so onPostExecute can tell whether it is still the
        // latest.
        boolean canSchedule =
            TaskRunner3.execute(new StoreTask(++storeGeneration), new Void[0]);

        if (canSchedule) {
            state = LoadState.STORING;
            storeRequested = false;
            pendingWrites = 0;
        } else {
            storeLatch = null;
            // Nothing was scheduled, so pendingWrites and storeRequested stay set and a later call
            // retries.
            pendingValues.clear();
        }
    }

    public final boolean writeToFile() {
        File tempFile = new File(getDirectory(),
            ".#" + name);

        OutputStream stream = null;

        try {
            stream = new BufferedOutputStream(new FileOutputStream(tempFile));
        } catch (IOException ignored) {}

        if (stream == null) {
            tempFile.delete();
            return false;
        }

        // The checksum covers every byte from the version short through the last entry, so the
        // trailing long is written after flushing and lies outside the sum; loadFile reads it back
        // only after computing its own sum at the same point.
        CheckedOutputStream checkedStream =
            new CheckedOutputStream(stream, new Adler32());
        DataOutputStream dataStream = new DataOutputStream(checkedStream);

        try {
            // Format version; loadFile rejects any file whose first short is not 0.
            dataStream.writeShort(0);
            dataStream.writeInt(pendingValues.size());

            for (Map.Entry<String, Object> entry :
                    pendingValues.entrySet()) {
                // Keys and string values use the platform default charset and a signed short
                // length, so a byte length above 32767 would be read back as a negative code and
                // fail the load.
                byte[] entryKey = entry.getKey().getBytes();
                dataStream.writeShort(entryKey.length);
                dataStream.write(entryKey);

                Object value = entry.getValue();

                // Values of any other type fail the write, so the existing cache files stay in
                // place.
                if (value instanceof String) {
                    byte[] bytes = ((String)value).getBytes();
                    dataStream.writeShort(bytes.length);
                    dataStream.write(bytes);
                } else if (value instanceof Integer) {
                    dataStream.writeShort(-1);
                    dataStream.writeInt((Integer)value);
                } else if (value instanceof Long) {
                    dataStream.writeShort(-2);
                    dataStream.writeLong((Long)value);
                } else if (value instanceof Boolean) {
                    // Booleans carry no payload; the marker itself holds the value.
                    dataStream.writeShort((Boolean)value ? -3 : -4);
                } else if (value instanceof byte[]) {
                    byte[] array = (byte[])value;
                    dataStream.writeShort(-5);
                    dataStream.writeInt(array.length);
                    dataStream.write(array);
                } else {
                    throw new IOException("Unsupported value type");
                }
            }

            dataStream.flush();
            // Adler32 yields a 32-bit value stored in a long, e.g. a sum of 0x1A2B3C4D is written
            // as eight bytes with the top four zero.
            dataStream.writeLong(checkedStream.getChecksum().getValue());
        } catch (IOException e) {
            tempFile.delete();
            return false;
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                tempFile.delete();
                return false;
            }
        }

        File backupFile = getBackupFile();
        File cacheFilePath = new File(getDirectory(), name);
        // The current file becomes the backup before the temp file replaces it, so a failure past
        // this point still leaves the backup for LoadTask to fall back on.
        cacheFilePath.renameTo(backupFile);

        if (!tempFile.renameTo(cacheFilePath)) {
            /* The rename failed, so fall back to copying the data. */
            boolean copySuccess = copyFile(tempFile, cacheFilePath);

            if (!copySuccess) {
                tempFile.delete();
                return false;
            }

            tempFile.delete();
        }

        return true;
    }

    private static boolean copyFile(File source, File target) {
        BufferedInputStream input;

        try {
            input = new BufferedInputStream(new FileInputStream(source));
        } catch (FileNotFoundException e) {
            return false;
        }

        OutputStream output;

        try {
            output = new BufferedOutputStream(new FileOutputStream(target));
        } catch (IOException e) {
            try {
                input.close();
            } catch (IOException ignored) {}
            return false;
        }

        try {
            byte[] buffer = new byte[32768];
            int read;

            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // The finally block still closes both streams before this false is returned.
            return false;
        } finally {
            try {
                input.close();
            } catch (IOException ignored) {}

            /* A failed close means the copy is incomplete. */
            try {
                output.close();
            } catch (IOException e) {
                return false;
            }
        }

        return true;
    }

    public class StoreTask extends AsyncTask<Void, Void, Boolean> {
        public final int generation;

        public StoreTask(int generation) {
            this.generation = generation;
        }

        @Override
        public Boolean doInBackground(Void... args) {
            boolean success = writeToFile();

            // Counted down before onPostExecute runs on the main thread, so waiters on storeLatch
            // see the write finished but not the state change to IDLE.
            storeLatch.countDown();

            return success;
        }

        @Override
        public void onPostExecute(Boolean result) {
            if (state != LoadState.STORING) {
                return;
            }

            // A later flush bumped storeGeneration, so this task's result is stale and must not
            // clear pendingValues that the newer StoreTask is writing.
            if (storeGeneration != generation) {
                return;
            }

            // pendingValues held the snapshot being written; clearing it here lets the next load
            // or store reuse the map.
            pendingValues.clear();

            state = LoadState.IDLE;

            // Changes arrived while storing; start another store now that state is IDLE.
            if (storeRequested) {
                flushToDisk();
            }
        }
    }

    public enum LoadState {
        UNINITIALIZED,
        LOADING,
        STORING,
        IDLE
    }

    public class LoadTask extends AsyncTask<Void, Void, Void> {
        public final byte[] buffer = new byte[256];

        @Override
        public Void doInBackground(Void... args) {
            // The main file is tried first; any failure clears partial entries and falls back to
            // the backup, and if both fail the cache starts empty.
            boolean success = loadFile(new File(getDirectory(), name));

            if (!success) {
                pendingValues.clear();
                success = loadFile(getBackupFile());

                if (!success) {
                    pendingValues.clear();
                }
            }

            loadLatch.countDown();

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Skips publishing if awaitLoaded already published the data on the calling thread.
            if (state != LoadState.LOADING) {
                return;
            }

            publishLoaded();
        }

        public final boolean loadFile(File cacheFilePath) {
            BufferedInputStream stream = null;

            try {
                stream = new BufferedInputStream(new FileInputStream(cacheFilePath));
            } catch (FileNotFoundException ignored) {}

            if (stream == null) {
                return false;
            }

            CheckedInputStream checkedStream =
                new CheckedInputStream(stream, new Adler32());
            DataInputStream dataStream =
                new DataInputStream(checkedStream);

            try {
                short magic = dataStream.readShort();

                if (magic != 0) {
                    /* Unknown format version, or invalid cache file. */
                    return false;
                }

                int entryCount = dataStream.readInt();

                while (entryCount-- > 0) {
                    short keyLength = dataStream.readShort();
                    byte[] key;

                    if (keyLength < 0) {
                        /* Invalid key length. */
                        return false;
                    }

                    // Short entries reuse the shared 256-byte buffer; decodeString copies out only
                    // the first keyLength bytes, so later reads may overwrite it.
                    if (keyLength <= buffer.length) {
                        dataStream.readFully(buffer, 0, keyLength);
                        key = buffer;
                    } else {
                        key = new byte[keyLength];
                        dataStream.readFully(key);
                    }

                    String keyString = decodeString(key, keyLength);

                    if (keyString == null) {
                        return false;
                    }

                    Object value = null;
                    short valueLength = dataStream.readShort();

                    /* Known valueLength codes describe the following data:
                         -1 --> int
                         -2 --> long
                         -3 --> Boolean(true)
                         -4 --> Boolean(false)
                         -5 --> byte[]
                       Other negative values make the load fail.  Non-negative values are the
                       length of a string value. */
                    switch (valueLength) {
                    case -1:
                        value = dataStream.readInt();
                        break;
                    case -2:
                        value = dataStream.readLong();
                        break;
                    case -3:
                        value = true;
                        break;
                    case -4:
                        value = false;
                        break;
                    case -5:
                        try {
                            // A corrupt length could ask for an enormous array; running out of
                            // memory is treated as a failed load rather than a crash.
                            value = new byte[dataStream.readInt()];
                            dataStream.readFully((byte[])value);
                        } catch (OutOfMemoryError | NegativeArraySizeException e) {
                            return false;
                        }
                        break;
                    default:
                        if (valueLength < 0) {
                            /* Unknown value type. */
                            return false;
                        }

                        byte[] valueData;

                        if (valueLength <= buffer.length) {
                            dataStream.readFully(buffer, 0, valueLength);
                            valueData = buffer;
                        } else {
                            valueData = new byte[valueLength];
                            dataStream.readFully(valueData);
                        }

                        value = decodeString(valueData, valueLength);

                        if (value == null) {
                            return false;
                        }
                    }

                    Object conflictingValue =
                        pendingValues.put(keyString, value);

                    // Entries already read stay in pendingValues; the caller clears them before
                    // trying the backup.
                    if (conflictingValue != null) {
                        /* Duplicated key --- Corrupt data, safer to restore backup. */
                        return false;
                    }
                }

                // Taken before reading the stored checksum, so the stored long itself is not part
                // of the sum.
                long expectedChecksum = checkedStream.getChecksum().getValue();
                long readChecksum = dataStream.readLong();

                if (readChecksum != expectedChecksum) {
                    return false;
                }
            } catch (IOException e) {
                return false;
            } finally {
                try {
                    stream.close();
                } catch (IOException ignored) {}
            }

            return true;
        }

        public final String decodeString(byte[] data, int length) {
            try {
                synchronized (defaultDecoder) {
                    return defaultDecoder.decode(ByteBuffer.wrap(data, 0, length)).toString();
                }
            } catch (CharacterCodingException e) {
                return null;
            }
        }
    }

    public static class DefaultCacheHooks implements
            CacheHooks {}

    public interface CacheHooks {}
}
