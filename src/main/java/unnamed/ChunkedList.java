/*
 * Combines two pieces: an append-only list stored in linked arrays, whose entries can be replayed
 * as subscriber signals or walked until a predicate stops, and a resumable HTTPS file downloader.
 * The downloader keeps its url, version, resume flag and last-attempt time in SharedPreferences,
 * opens a connection with an optional Range header, checks the response, then streams the body
 * into a file. Outcomes go to the callback, cast to SelfUpdateProgressListener at each report.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.opera.android.prompt.ApkDownloadWorker;
import com.opera.android.prompt.SelfUpdateEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Append-only list of values stored in a chain of fixed-size arrays.
 */
public class ChunkedList<T> {
  
  /**
   * Predicate invoked with each stored value; returning true stops the iteration.
   */
  public interface ElementFilter<T> extends Predicate<T> {
    
    @Override
    boolean test(T element);
  }

  /**
   * First array; replay and forEachUntil always start here, while add writes only at tail.
   */
  public final Object[] head;

  public final int capacityHint;

  public Object[] tail;

  /**
   * Next free slot in tail; it equals capacityHint when tail is full.
   */
  public int tailIndex;

  /**
   * Constructs an empty list with the given capacityHint.
   */
  public ChunkedList(int capacityHint) {
    this.capacityHint = capacityHint;
    // One slot more than capacityHint: index capacityHint holds the link to the next array, so a
    // capacityHint of 4 gives 5-slot arrays holding 4 values each.
    Object[] n = new Object[capacityHint + 1];
    this.tail = this.head = n;
  }
  
  /**
   * Delivers the stored signals to the consumer.
   *
   * @return true once a terminal signal has been delivered
   */
  public <U> boolean replay(Subscriber2<? super U> consumer) {
    Object[] a = head;

    // Each array is read until its first null slot; add fills slots in order, so a null marks the
    // end of the stored values, and a null value stored by add ends the walk there as well.
    while (a != null) {
      for (int i = 0; i < capacityHint; i++) {
        Object v = a[i];
        if (v == null) {
          break;
        }
        
        boolean term;
        
        // COMPLETE and error entries are terminal: they are delivered and replay returns true at
        // once, so entries after them are never delivered; subscription entries and plain values
        // let the walk continue.
        if (v == NotificationLite.COMPLETE) {
          term = true;
          consumer.onComplete();
        } else
        if (v instanceof NotificationLite.ErrorNotification) {
          term = true;
          consumer.onError(((NotificationLite.ErrorNotification)v).exception);
        } else
        if (v instanceof NotificationLite.SubscriptionNotification) {
          term = false;
          consumer.onSubscribe(((NotificationLite.SubscriptionNotification)v).subscription);
        } else {
          term = false;
          consumer.onNext((U)v);
        }

        if (term) {
          return true;
        }
      }
      
      // Follows the link slot to the next array; in the last array it is null, ending the loop,
      // and replay then returns false because no terminal entry was met.
      a = (Object[])a[capacityHint]; 
    }
    
    return false;
  }

  /**
   * Adds a new value to the list.
   */
  public void add(T value) {
    final int c = capacityHint;
    int i = tailIndex;
    // When tail is full, a new array is linked from the old tail's last slot and filling restarts
    // at 0. Example with capacityHint 2: the third add creates a second array, stores the value at
    // its index 0 and leaves tailIndex at 1.
    if (i == c) {
      Object[] n = new Object[c + 1];
      tail[c] = n;
      tail = n;
      i = 0;
    }
    tail[i] = value;
    tailIndex = i + 1;
  }
  
  /**
   * Iterate over each added value until the predicate returns true.
   *
   * @param predicate the predicate invoked with each value
   */
  public void forEachUntil(ElementFilter<? super T> predicate) {
    Object[] a = head;

    while (a != null) {
      for (int i = 0; i < capacityHint; i++) {
        Object v = a[i];
        if (v == null) {
          break;
        }

        // Returns on the first true, so later values are never tested.
        if (predicate.test((T)v)) {
          return;
        }
      }
      
      a = (Object[])a[capacityHint]; 
    }
  }

  /**
   * Snapshot of the persisted download record, read by loadState and written by saveState.
   */
  public static class SavedState
  {
    public final boolean resumable;
    
    public final String url;
    
    public final long version;
    
    /** Timestamp of last download attempt */
    public final long lastAttempt;

    public SavedState(boolean resumable, String url, long version, long lastAttempt) {
      this.resumable = resumable;
      this.url = url;
      this.version = version;
      this.lastAttempt = lastAttempt;
    }
  }
  
  public static class Downloader
  {
    public enum OpenStatus
    {
      OPENED, // new download, regular response code received
      RESUMED, // partial download, partial response code received
      FAILED, // request failed or response check failed
      UNEXPECTED_STATUS; // full response code received for a range request
    }
    
    public final SharedPreferences prefs;

    public final String url;

    public final long version;

    public final File file;

    public final DownloadCallback callback;
    
    /**
     * Replaced under lock on each open so cancel can disconnect it from another thread.
     */
    public Request2 connection;
    
    public final Object lock = new Object();
    
    /**
     * In-memory copy of the preferences record; loadState fills it once and saveState replaces it.
     */
    public SavedState cachedState;

    public Downloader(SharedPreferences prefs, String url, long version, File file, DownloadCallback callback) {
      super();
      this.prefs = prefs;
      this.url = url;
      this.version = version;
      this.file = file;
      this.callback = callback;
    }
    
    /**
     * Does nothing when open has not yet created a connection.
     */
    public final void cancel() {
      synchronized (lock) {
        if (connection != null) {
          connection.disconnect();
        }
      }
    }
    
    public final SavedState loadState()
    {
      // Preferences are read only on the first call; later calls return this object even if the
      // preferences change elsewhere, until saveState replaces it.
      if (cachedState == null) {
        boolean resumable = prefs.getBoolean("pkg.ongoing", false);
        String url = prefs.getString("pkg.url", null);
        // Missing keys give false, null, 0 and 0, and with a null url matches returns false.
        long version = prefs.getLong("pkg.version", 0);
        long lastAttempt = prefs.getLong("pkg.last_attempt", 0);
        cachedState = new SavedState(resumable, url, version, lastAttempt);
      }
      return cachedState;
    }

    /**
     * True only when a url was saved and both url and version equal this downloader's.
     */
    public final boolean matches(SavedState state) {
      return state.url != null
          && TextUtils.equals(state.url, this.url)
          && state.version == this.version;
    }

    public final OpenStatus open(boolean resume) {
      // Resuming starts at the current file length; with 1000 bytes already on disk the Range
      // header becomes bytes=1000-.
      long startPos = resume ? this.file.length() : 0;

      int response = 0;
      
      try {
        synchronized (this.lock) {
          this.connection = new Request2(new URL(this.url).openConnection(), false);
        }
        // A non-HTTPS connection throws, and the Throwable handler below turns that into FAILED
        // after reporting to the callback.
        if (this.connection.connection instanceof HttpsURLConnection) {
          this.connection.setFollowRedirects(true);
        } else {
          throw new InsecureConnectionException();
        }
        this.connection.connection.setReadTimeout(CacheConfig.readTimeout);
        this.connection.connection.setAllowUserInteraction(false);
        this.connection.connection.setUseCaches(false);

        if (resume) {
          this.connection.connection.setRequestProperty("Range", "bytes=" + startPos + "-");
        }
        
        // A resumed request expects 206 Partial Content, a new one 200 OK.
        int expected = resume ? HttpURLConnection.HTTP_PARTIAL : HttpURLConnection.HTTP_OK;

        response = this.connection.getResponseCode();
        if (response != expected) {
          // A 200 on a resumed request means the server sent the whole file instead of the range,
          // so the caller gets UNEXPECTED_STATUS rather than FAILED.
          if (resume && response == HttpURLConnection.HTTP_OK) {
            // the range request was answered with the whole file
            if (this.callback != null) {
              ((SelfUpdateProgressListener) this.callback).onDownloaded(response, null, startPos, 0);
            }
            cancel();
            return OpenStatus.UNEXPECTED_STATUS;
          }
          // report the response code to the callback
          if (this.callback != null) {
            ((SelfUpdateProgressListener) this.callback).onDownloaded(response, null, startPos, 0);
          }
          cancel();
          return OpenStatus.FAILED;
        }
        
        if (resume) {
          // Even with 206, the server's Content-Range start must equal startPos, or appended bytes
          // would land at the wrong offset.
          if (!checkContentRange(this.connection, startPos)) {
            if (this.callback != null) {
              ((SelfUpdateProgressListener) this.callback).onDownloaded(response, null, startPos, 0);
            }
            cancel();
            return OpenStatus.FAILED;
          }
        }

        return resume ? OpenStatus.RESUMED : OpenStatus.OPENED;
      } catch (IOException ex) {
        if (this.callback != null) {
          ((SelfUpdateProgressListener) this.callback).onDownloaded(response, ex, startPos, 0);
        }
        cancel();
        return OpenStatus.FAILED;
      } catch (Throwable ex) {
        if (this.callback != null) {
          ((SelfUpdateProgressListener) this.callback).onDownloaded(response, null, startPos, 0);
        }
        cancel();
        return OpenStatus.FAILED;
      }
    }

    /**
     * Copies the stream into the file in 64 KiB reads, appending when append is true, then records
     * a completed APK-stage event with the byte count on the listener's state.
     */
    public final DownloadResult writeStream(InputStream is, boolean append, long startPos) throws IOException {
      FileOutputStream os = null;
      long total = 0;
      try {
        os = new FileOutputStream(this.file, append);
        byte[] buffer = new byte[65536];
        int offset;
        while ((offset = is.read(buffer)) != -1) {
          // waits while another thread holds the lock
          synchronized (this.lock) {
          }
          total += offset;
          os.write(buffer, 0, offset);
        }
        if (this.callback != null) {
          // The reported code comes from append, not from the connection: 206 when appending, 200
          // otherwise.
          int response = append ? HttpURLConnection.HTTP_PARTIAL : HttpURLConnection.HTTP_OK;
          ApkDownloadWorker.DownloadResult state = ((SelfUpdateProgressListener) this.callback).state;
          state.updateEvent = new SelfUpdateEvent(SelfUpdateEvent.UpdateStage.APK, true, response, false, startPos, total);
        }
        return DownloadResult.SUCCESS;
      } catch (IOException ex) {
        if (this.callback != null) {
          ((SelfUpdateProgressListener) this.callback).onDownloaded(0, ex, startPos, total);
        }
        throw ex;
      } finally {
        // Both streams are closed on success and failure alike, with close errors ignored, so the
        // caller's input stream is closed here too.
        try {
          if (os != null) {
            os.close();
          }
        } catch (IOException ex) {
          // ignored
        }
        try {
          if (is != null) {
            is.close();
          }
        } catch (IOException ex) {
          // ignored
        }
      }
    }

    public final void saveState(boolean resumable, String url, long version) {
      // lastAttempt is the current time; apply writes to disk asynchronously while cachedState
      // changes at once.
      cachedState = new SavedState(resumable, url, version, System.currentTimeMillis());
      this.prefs.edit()
          .putBoolean("pkg.ongoing", cachedState.resumable)
          .putString("pkg.url", cachedState.url)
          .putLong("pkg.version", cachedState.version)
          .putLong("pkg.last_attempt", cachedState.lastAttempt)
          .apply();
    }

    public final boolean checkContentRange(Request2 connection, long startPos) throws IOException {
      connection.connect();
      
      final String contentRangeHeader = connection.connection.getHeaderField("Content-Range");
      if (contentRangeHeader == null) {
        return false;
      }
      
      String contentRangeHeaderValue = contentRangeHeader.trim();
      // For a header such as bytes 1000-4999/5000, the unit is dropped, the text before the dash
      // is parsed as 1000 and compared with startPos.
      if (!contentRangeHeaderValue.toLowerCase().startsWith("bytes")) {
        return false;
      }
      contentRangeHeaderValue = contentRangeHeaderValue.substring("bytes".length()).trim();
      
      int dash = contentRangeHeaderValue.indexOf('-');
      if (dash == -1) {
        return false;
      }
      
      final long receivedStartPos = Integer.valueOf(contentRangeHeaderValue.substring(0, dash));
      
      return receivedStartPos == startPos;
    }
  }

  public enum DownloadResult
  {
    SUCCESS, 
    ERROR_NO_SPACE, 
    ERROR_BAD_CONFIG, 
    ERROR_BAD_NETWORK, 
    ERROR_INTERRUPTED, 
    ERROR_SERVER_UNEXPECTED
  }

  public interface DownloadCallback
  {
  }
}
