package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.util.LruCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * A response cache whose index is kept in an LruCache, sized in kilobytes.
 * Responses may additionally be stored in an on-disk SQLite database, whose
 * index is loaded asynchronously when the cache is created.
 */

public
class SqlCache
  extends BaseTransformer
{
  public final LruCache<String,Entry> memoryCache;
  public final ArrayList<Runnable> pendingTasks;

  public SQLiteDatabase database;
  public int nextId;
  public boolean ready;

  public SqlCache(String filename, long maxMemory) {
    pendingTasks = new ArrayList<>();
    memoryCache = new MemoryLru(maxMemory);

    // Open the SQLite database and read in an index of existing entries.
    LoadIndexTask task = new LoadIndexTask(new DatabaseHelper(filename));
    // The index loads on the disk executor; until its onPostExecute runs, database is null, so new
    // entries stay memory-only and execute() queues tasks.
    TaskRunner3.executeOnExecutorSafely(((ExecutorsProvider) AppContext.getExecutors()).diskExecutor, task, new Void[0]);
  }

  @Override
  public HttpResponse submit(String key) {
    Entry entry;

    synchronized (memoryCache) {
      if ((entry = memoryCache.get(key)) == null)
        return null;
    }

    HttpResponse response = entry.get();

    if (response != null) {
      // Check whether the cached response has expired.

      if (CacheHeaders.isExpired(response, true)) {
        // Remove expired entries encountered during a request. Note
        // that we only remove the entry if it is still the same one,
        // so another thread's cache entry for the same key stays.

        synchronized (memoryCache) {
          // Only the exact entry found above is removed, so one stored meanwhile by another thread
          // for the same key stays.
          if (memoryCache.get(key) == entry)
            memoryCache.remove(key);
        }

        return null;
      }
    }

    return response;
  }

  @Override
  public void execute(final Runnable task) {
    MainThread.assertOnMainThread();

    // Tasks run on the calling thread once the index is loaded; before that they are kept and run
    // in order by LoadIndexTask.onPostExecute.
    if (ready)
      task.run();
    else
      pendingTasks.add(task);
  }

  @Override
  public HttpResponse transformWith(String key, HttpResponse response, CacheHeaders.Cacheability cacheability) {
    // The first two cacheability levels are not stored here.
    int ordinal = cacheability.ordinal();
    if (ordinal == 0 || ordinal == 1)
      return response;

    long contentLength = response.getContentLength();

    synchronized (memoryCache) {
      // Skip responses with an unknown length, as well as responses
      // that are larger than the cache's maximum size.

      if (contentLength < 0 || (contentLength / 1024) > memoryCache.maxSize()) {
        memoryCache.remove(key);
        return response;
      }

      if (!(response instanceof BufferedHttpResponse))
        response = new BufferedHttpResponse(response, true);

      Entry entry;

      if (database != null && cacheability == CacheHeaders.Cacheability.DISK_ALLOWED) {
        // Store the response in the database as well.

        int id = nextId++;
        entry = new DatabaseEntry(database, key, id, (BufferedHttpResponse) response);
      } else {
        // Keep the response in memory only.

        entry = new MemoryEntry((BufferedHttpResponse) response);
      }

      memoryCache.put(key, entry);
    }

    return response;
  }

  public static
  class MemoryLru
    extends LruCache<String,Entry>
  {
    public MemoryLru(long maxMemory) {
      // Sizes are counted in kilobytes.
      super((int) (maxMemory / 1024));
    }

    @Override
    public void entryRemoved(boolean evicted, String key, Entry oldEntry, Entry newEntry) {
      // Runs on eviction, explicit remove and replacement alike, so a DatabaseEntry's row is
      // deleted whenever it leaves the index, not only when evicted.
      oldEntry.remove();
    }

    @Override
    public int sizeOf(String key, Entry entry) {
      // Sizes round up to whole kilobytes, so a response under 1024 bytes counts as size 1;
      // 3000 bytes counts as 3.
      return (int) ((entry.size2() + 1023) / 1024);
    }
  }

  public static
  interface Entry {
    HttpResponse get();
    long size2();
    void remove();
  }

  /**
   * An Entry that keeps the response in memory only.
   */

  public static
  class MemoryEntry
    implements Entry
  {
    public final BufferedHttpResponse value;

    public MemoryEntry(BufferedHttpResponse value) {
      this.value = value;
    }

    public HttpResponse get() {
      return value;
    }

    public long size2() {
      return value.getContentLength();
    }

    public void remove() {
    }
  }

  /**
   * An Entry whose response is stored in the database.
   */

  public static
  class DatabaseEntry
    implements Entry
  {
    public final SQLiteDatabase db;
    public final String key;
    public final int id;
    public final long size;

    public CountDownLatch latch;

    public DatabaseEntry(SQLiteDatabase db, String key, int id, long size) {
      this.db = db;
      this.key = key;
      this.id = id;
      this.size = size;
    }

    public DatabaseEntry(SQLiteDatabase db, String key, int id, BufferedHttpResponse value) {
      this.db = db;
      this.key = key;
      this.id = id;
      this.size = value.getContentLength();

      // Insert the entry into the database.
      latch = new CountDownLatch(1);
      TaskRunner3.executeOnExecutorSafely(((ExecutorsProvider) AppContext.getExecutors()).diskExecutor, new InsertTask(db, key, id, value, latch), new Void[0]);
    }

    @Override
    public HttpResponse get() {
      // Wait for the insert task to complete.
      if (latch != null)
        try {
          latch.await();
        } catch (InterruptedException e) {
          // No need to interrupt.
        } finally {
          latch = null;
        }

      // Matching both id and url guards against reading a row that belongs to another key with the
      // same id.
      Cursor cursor = db.query(
        "cache",
        blobColumns,
        "id = ? AND url = ?",
        new String[] { String.valueOf(id), key },
        null, null, null,
        "1"
      );
      try {
        // A missing row, from a failed insert or one already deleted, reads as a cache miss.
        if (!cursor.moveToNext()) return null;

        // Decode the header data stored in the info column.

        byte[] infoBlob = cursor.getBlob(0);
        if (infoBlob == null) return null;

        byte[] data = cursor.getBlob(1);
        DataInputStream input = new DataInputStream(new ByteArrayInputStream(infoBlob));

        int statusCode = input.readInt();
        int headerCount = input.readInt();
        // Decoding must follow exactly the order InsertTask writes: status, header count, then per
        // header its name, value count and values.
        HashMap<String,List<String>> headers = new HashMap<>(headerCount);

        while (headerCount-- > 0) {
          String name = input.readUTF();
          int valueCount = input.readInt();
          ArrayList<String> values = new ArrayList<>(valueCount);

          headers.put(name, values);

          while (valueCount-- > 0)
            values.add(input.readUTF());
        }

        return new BufferedHttpResponse(statusCode, headers, data);
      } catch (IOException e) {
        // Not really the end of the world.
        return null;
      } finally {
        cursor.close();
      }
    }

    @Override
    public long size2() {
      return size;
    }

    @Override
    public void remove() {
      // Any later get() skips waiting on the insert; the delete is queued on the same disk
      // executor after it.
      this.latch = null;

      TaskRunner3.executeOnExecutorSafely(((ExecutorsProvider) AppContext.getExecutors()).diskExecutor, new DeleteTask(db, key, id), new Void[0]);
    }
  }

  /**
   * Task that deletes a cache entry from the database. It holds a reference
   * to the database until it has finished.
   */

  public static
  class DeleteTask
    extends AsyncTask<Void,Void,Void>
  {
    public final SQLiteDatabase db;
    public final String key;
    public final int id;

    public DeleteTask(SQLiteDatabase db, String key, int id) {
      this.db = db;
      // Keeps the database open until onPostExecute releases it, even if other holders close it
      // first.
      this.db.acquireReference();
      this.key = key;
      this.id = id;
    }

    @Override
    public Void doInBackground(Void... params) {
      try {
        db.delete(
          "cache",
          "id = ? AND url = ?",
          new String[] { String.valueOf(id), key }
        );
      } catch (SQLiteException e) {
      }

      return null;
    }

    @Override
    public void onPostExecute(Void result) {
      db.releaseReference();
    }
  }

  /**
   * Task that stores the response in the database. It holds a reference to
   * the database until it has finished.
   */

  public static
  class InsertTask
    extends AsyncTask<Void,Void,Void>
  {
    public final SQLiteDatabase db;
    public final String key;
    public final int id;
    public final long timestamp;
    public final long size;
    public final byte[] info;
    public final byte[] data;
    public final CountDownLatch latch;

    public InsertTask(SQLiteDatabase db, String key, int id, BufferedHttpResponse value, CountDownLatch latch) {
      this.db = db;
      // Reference released in onPostExecute, so the database stays open for the pending insert.
      this.db.acquireReference();
      this.key = key;
      this.id = id;

      timestamp = System.currentTimeMillis();
      size = value.getContentLength();

      // Generate a binary DataOutputStream with the headers.
      ByteArrayOutputStream infoStream = new ByteArrayOutputStream();
      DataOutputStream output = new DataOutputStream(infoStream);

      try {
        // Layout read back by DatabaseEntry.get(); changing it leaves older rows unreadable, which
        // get() treats as a miss.
        output.writeInt(value.statusCode);
        output.writeInt(value.headers.size());

        for (Map.Entry<String,List<String>> entry : value.headers.entrySet()) {
          output.writeUTF(entry.getKey());
          output.writeInt(entry.getValue().size());

          for (String otherValue : entry.getValue())
            output.writeUTF(otherValue);
        }
      } catch (IOException e) {
        // It likely won't happen with a BAOS.
      }

      this.info = infoStream.toByteArray();
      this.data = value.body;

      this.latch = latch;
    }

    @Override
    public Void doInBackground(Void... params) {
      ContentValues values = new ContentValues();
      values.put("url", key);
      values.put("id", id);
      values.put("info", info);
      values.put("size", size);
      values.put("created", timestamp);

      if (data != null)
        values.put("data", data);

      try {
        db.insert("cache", null, values);
      } catch (SQLiteException e) {
        // Nothing to worry about.
      }

      // Counted down even after a failed insert so get() never waits forever; it then finds no
      // row.
      latch.countDown();
      return null;
    }

    @Override
    public void onPostExecute(Void result) {
      // Release the reference acquired in the constructor.
      db.releaseReference();
    }
  }

  /**
   * A SQLiteOpenHelper subclass that makes sure our database has the correct
   * "cache" table schema.
   */

  public static
  class DatabaseHelper
    extends SQLiteOpenHelper
  {
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(String discriminator) {
      super(
        AppContext.context,
        discriminator,
        null,
        DATABASE_VERSION
      );
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
      db.execSQL(   "CREATE TABLE cache ("
                  + "id INTEGER NOT NULL, "
                  + "url TEXT NOT NULL, "
                  + "size INTEGER NOT NULL, "
                  + "created INTEGER NOT NULL, "
                  + "info BLOB NOT NULL, "
                  + "data BLOB, "
                  + "PRIMARY KEY (id, url));"
      );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
  }

  /**
   * Task for opening the SQLite database and reading all cache entries. The
   * total size of the cache is derived from these entries.
   */

  public
  class LoadIndexTask
    extends AsyncTask<Void,Void,SQLiteDatabase>
  {
    public final SQLiteOpenHelper helper;
    public final ArrayList<DatabaseEntry> entries;

    public LoadIndexTask(SQLiteOpenHelper helper) {
      this.entries = new ArrayList<>();
      this.helper = helper;
    }

    public final void loadEntries(SQLiteDatabase db) {
      Cursor cursor = db.query(
        "cache",
        indexColumns,
        null,
        null,
        null,
        null,
        "created ASC",
        null
      );

      try {
        while (cursor.moveToNext()) {
          int id = cursor.getInt(0);
          String url = cursor.getString(1);
          long size = cursor.getLong(2);

          entries.add(new DatabaseEntry(db, url, id, size));
        }
      } finally {
        cursor.close();
      }
    }

    @Override
    public SQLiteDatabase doInBackground(Void... args) {
      SQLiteDatabase db;

      try {
        // Any SQLite failure while opening or reading leaves database null, and the cache works
        // from memory only.
        db = helper.getWritableDatabase();
        loadEntries(db);
      } catch (SQLiteException e) {
        // Fall back to a memory-only cache.
        db = null;
      }

      return db;
    }

    @Override
    public void onPostExecute(SQLiteDatabase db) {
      // Register the loaded entries and keep track of the largest id.
      synchronized (memoryCache) {
        int maxId = 0;
        // Set inside the lock so transformWith sees the database and nextId together.
        SqlCache.this.database = db;

        for (DatabaseEntry entry : entries) {
          maxId = Math.max(maxId, entry.id);
          memoryCache.put(entry.key, entry);
        }

        // Rows loaded keep their ids, and nextId starts past the largest of them, so the next row
        // inserted gets an id no loaded row uses.
        nextId = Math.max(nextId, maxId + 1);
      }

      // Execute the runnables that were waiting to be run.
      ready = true;

      for (Runnable task : pendingTasks)
        task.run();

      pendingTasks.clear();
    }
  }

  public static final String[] indexColumns;
  public static final String[] blobColumns;

  static {
    indexColumns = new String[] { "id", "url", "size", };
    blobColumns = new String[] { "info", "data", };
  }
}
