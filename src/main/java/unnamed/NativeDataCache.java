/*
 * Caches bitmap data in two LruCaches keyed by an object's hashCode: decoded ItemList3 entries,
 * and encoded BitmapSource entries, with files named by KeyProvider as a fallback. Evicting a
 * decoded entry schedules an EncodeTask that stores an encoded copy, so a later getAsync can
 * decode it through LoadTask instead of reading the file. Removing or replacing a decoded entry
 * instead of evicting it drops the encoded copy. Notifier priority callbacks clear one or both
 * caches, and clearingInProgress stops re-encoding during that clear. writeToStream and
 * readFromStream use a 4-byte big-endian length followed by the bytes.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.LruCache;

import com.opera.android.MiniNativeData;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class NativeDataCache implements Notifier.Listener {
    public final LruCache<Integer, ItemList3> decodedCache;
    public final LruCache<Integer, BitmapSource> encodedCache;
    /**
     * True only while onPriority is clearing, so evictions it causes do not start encoding.
     */
    public boolean clearingInProgress;
    public final KeyProvider keyProvider;
    /**
     * Passed to ItemList3.get whenever decoded data is encoded.
     */
    public final int sampleSize;

    public interface KeyProvider {
        String getKey(Object key);
    }

    public NativeDataCache(KeyProvider keyProvider, int decodedBitmapCacheSize, int encodedBitmapCacheSize, int sampleSize) {
        this.keyProvider = keyProvider;
        this.sampleSize = sampleSize;
        this.decodedCache = new LruCache(decodedBitmapCacheSize) {
            @Override
            public void entryRemoved(boolean evicted, Object entryKey, Object itemList, Object eventList) {
                Integer entryKeyInt = (Integer) entryKey;
                ItemList3 itemList3 = (ItemList3) itemList;
                ItemList3 itemList32 = (ItemList3) eventList;
                if (evicted) {
                    // keep an encoded copy of evicted entries
                    if (!NativeDataCache.this.clearingInProgress && NativeDataCache.this.encodedCache.get(entryKeyInt) == null) {
                        TaskRunner3.executeOnExecutorSafely(((ExecutorsProvider) AppContext.getExecutors()).legacyExecutor, new EncodeTask(entryKeyInt), new ItemList3[]{itemList3});
                        return;
                    }
                    return;
                }
                NativeDataCache.this.encodedCache.remove(entryKeyInt);
            }
        };
        this.encodedCache = new LruCache<>(encodedBitmapCacheSize);
        Notifier.INSTANCE.listeners.add(this);
    }

    @Override
    public void onPriority(Notifier.Priority priority, boolean flag, boolean clearDecoded) {
        boolean clearEncoded;
        int ordinal = priority.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1 && ordinal != 2) {
                return;
            }
            clearEncoded = true;
            clearDecoded = true;
        } else {
            clearEncoded = false;
        }
        try {
            // evictAll reports each entry as evicted; the flag stops each of them from being
            // re-encoded, and finally resets it even if eviction throws.
            clearingInProgress = true;
            if (clearDecoded) {
                decodedCache.evictAll();
            }
            if (clearEncoded) {
                encodedCache.evictAll();
            }
        } finally {
            clearingInProgress = false;
        }
    }

    public final Integer keyFor(Object contextObject) {
        // Keys are hash codes, so two distinct objects with equal hashes share a cache entry.
        return contextObject.hashCode();
    }

    public void put(Object contextObject, CachedBitmap cachedBitmap) {
        // A null item list is ignored; a stored one makes any encoded copy stale, so that copy is
        // removed.
        if (cachedBitmap.getItems() != null) {
            Integer keyFor = keyFor(contextObject);
            decodedCache.put(keyFor, cachedBitmap.getItems());
            encodedCache.remove(keyFor);
        }
    }

    public void remove(Object contextObject) {
        Integer keyFor = keyFor(contextObject);
        decodedCache.remove(keyFor);
        encodedCache.remove(keyFor);
    }

    public boolean contains(Object contextObject) {
        Integer keyFor = keyFor(contextObject);
        // LruCache.get also refreshes recency, so a check keeps the entry alive longer.
        return decodedCache.get(keyFor) != null || encodedCache.get(keyFor) != null;
    }

    /**
     * A decoded hit calls back at once on the calling thread. Otherwise a LoadTask on the legacy
     * executor calls back later from onPostExecute.
     */
    public void getAsync(Object contextObject, ResultCallback<CachedBitmap> resultCallback) {
        Integer keyFor = keyFor(contextObject);
        ItemList3 itemList = decodedCache.get(keyFor);
        if (itemList != null) {
            resultCallback.onResult(CachedBitmap.create(itemList));
            return;
        }
        TaskRunner3.executeOnExecutorSafely(((ExecutorsProvider) AppContext.getExecutors()).legacyExecutor, new LoadTask(resultCallback, contextObject), new Void[0]);
    }

    public class LoadTask extends AsyncTask<Void, Void, CachedBitmap> {
        public final BitmapSource cachedData;
        public final ResultCallback<CachedBitmap> callback;
        public final Object key;
        public boolean invalid;
        public LoadTask(ResultCallback<CachedBitmap> callback, Object key) {
            this.callback = callback;
            this.key = key;
            // The encoded entry is looked up when the task is created, before any background work
            // starts.
            this.cachedData = encodedCache.get(keyFor(key));
        }

        @Override
        public CachedBitmap doInBackground(Void... voids) {
            ItemList3 itemList;
            // An encoded copy that fails to decode is flagged for removal, and the disk file is
            // not tried in that case.
            if (cachedData != null) {
                itemList = MiniBitmapFactory.decodeBitmap(cachedData);
                if (itemList == null) {
                    invalid = true;
                    itemList = null;
                }
            } else {
                BitmapSource pixelByteBuffer = readFromDisk(key);
                if (pixelByteBuffer == null) {
                    itemList = null;
                } else {
                    itemList = MiniBitmapFactory.decodeBitmap(pixelByteBuffer);
                    if (itemList == null) {
                        // A disk file that cannot be decoded is deleted.
                        AppContext.context.deleteFile(keyProvider.getKey(key));
                    }
                }
            }
            return itemList != null ? CachedBitmap.create(itemList) : null;
        }

        @Override
        public void onPostExecute(CachedBitmap result) {
            // AsyncTask runs this on the main thread, where the caches are updated before the
            // callback fires.
            Integer keyFor = keyFor(key);
            if (invalid) {
                encodedCache.remove(keyFor);
            }
            if (result != null) {
                decodedCache.put(keyFor, result.getItems());
            }
            callback.onResult(result);
        }
    }

    /**
     * Prefers the decoded entry, encoded again at sampleSize, over the encoded cache. If neither
     * exists it writes a zero length: for example, 1200 bytes are written as 00 00 04 B0 followed
     * by the data.
     */
    public final void writeToStream(Object contextObject, OutputStream outputStream) throws IOException {
        BitmapSource source;
        Integer key = keyFor(contextObject);
        ItemList3 itemList = decodedCache.get(key);
        if (itemList != null) {
            source = itemList.get(sampleSize);
        } else {
            source = encodedCache.get(key);
        }
        byte[] data = source != null ? new byte[((int) source.size())] : new byte[0];
        if (source != null) {
            source.getBytes(data);
        }
        outputStream.write(ByteBuffer.allocate(4).putInt(data.length).array());
        outputStream.write(data);
        outputStream.flush();
    }

    public final BitmapSource readFromStream(InputStream inputStream) throws IOException {
        byte[] lengthBytes = new byte[4];
        DataInputStream dataInputStream = new DataInputStream(inputStream);
        dataInputStream.readFully(lengthBytes);
        // Read as a big-endian int; zero or a negative value yields null.
        int length = ByteBuffer.wrap(lengthBytes).asIntBuffer().get();
        if (length > 0) {
            byte[] data = new byte[length];
            dataInputStream.readFully(data);
            if (MiniBitmapFactory.factory == null) {
                throw null;
            }
            return new MiniNativeData(data);
        }
        return null;
    }

    /**
     * Returns null when there is no key, the file cannot be opened, or reading fails; the stream
     * is closed whenever it was opened.
     */
    public final BitmapSource readFromDisk(Object contextObject) {
        String key = this.keyProvider.getKey(contextObject);
        BitmapSource readFromStream = null;
        if (key == null) {
            return null;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = AppContext.context.openFileInput(key);
            readFromStream = readFromStream(fileInputStream);
        } catch (IOException e) {
            if (fileInputStream == null) {
                return readFromStream;
            }
        } catch (Throwable th) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ignored) {
                }
            }
            throw th;
        }
        try {
            fileInputStream.close();
        } catch (IOException ignored) {
        }
        return readFromStream;
    }

    /**
     * Encodes an evicted decoded entry in the background and stores a non-null result in the
     * encoded cache under the original key.
     */
    public class EncodeTask extends AsyncTask<ItemList3, Void, BitmapSource> {
        public final Integer key;

        public EncodeTask(Integer key) {
            this.key = key;
        }

        @Override
        public BitmapSource doInBackground(ItemList3... itemLists) {
            return itemLists[0].get(sampleSize);
        }

        @Override
        public void onPostExecute(BitmapSource source) {
            if (source != null) {
                encodedCache.put(key, source);
            }
        }
    }
}
