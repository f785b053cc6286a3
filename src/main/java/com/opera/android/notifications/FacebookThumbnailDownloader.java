/*
 * Worker that fetches the profile thumbnail for a Facebook push and passes the notification, with
 * an image path, to NotificationHelper. Thumbnails live in the cache directory under fb_thumbs,
 * named from the URL's hashCode. A static ThumbnailCache keeps them most-recently-used first and
 * trims the total to 100,000 bytes. Downloads run on a shared pool while processEvent waits. If
 * the first 10-second wait times out, the notification is posted without an image, and once the
 * download finishes within another 20 seconds it is posted again with the image. cacheLock guards
 * the cache.
 */
package com.opera.android.notifications;

import android.content.Context;

import androidx.work.WorkerParameters;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import unnamed.AppContext;
import unnamed.AppUtils2;
import androidx.work.Data;
import unnamed.NotificationHelper;
import unnamed.Request2;
import unnamed.StringUtils;

public class FacebookThumbnailDownloader extends UniqueBatchingWorker {

  /**
   * Guards lazy creation of cache and every change to it.
   */
  public static final Object cacheLock = new Object();
  /**
   * Created on the first getCachedThumbnail call; processEvent always makes that call before any
   * addFile.
   */
  public static ThumbnailCache cache;
  public static final ExecutorService downloadExecutor =
      AppContext.getExecutors()
          .newNamedPool("facebook-thumbnail-download-pool", 1, 30);

  public FacebookThumbnailDownloader(Context context, WorkerParameters workerParams) {
    super(context, workerParams);
    AppContext.getFacebookNotifier();
  }

  /**
   * On a hit, this moves the file to the front and touches its mtime so a later loadFiles keeps
   * the same order, then returns the path; a miss returns null.
   */
  public static String getCachedThumbnail(String url) {
    synchronized (cacheLock) {
      if (cache == null) {
        cache = new ThumbnailCache();
      }
      File file = getThumbnailFile(url);
      if (file.exists()) {
        cache.files.remove(file);
        cache.files.add(0, file);
        file.setLastModified(System.currentTimeMillis());
        return file.getAbsolutePath();
      }
    }
    return null;
  }

  public static class ThumbnailCache {

    /**
     * Running sum of the lengths of the files in the list.
     */
    public long totalBytes;
    /**
     * Index 0 is the newest file, the end is the oldest.
     */
    public List<File> files;

    public ThumbnailCache() {
      loadFiles();
    }

    /**
     * Evicts from the oldest end while over 100,000 bytes, and always keeps the newest file even
     * if it alone exceeds the limit. For example, 95,000 bytes plus an 8,000-byte file gives
     * 103,000, so the oldest files are deleted until the total is at most 100,000.
     */
    public void addFile(File file) {
      files.add(0, file);
      totalBytes += file.length();
      boolean cacheReloaded = false;
      while (totalBytes > 100 * 1000 && files.size() != 1) {
        File file2 = files.remove(files.size() - 1);
        totalBytes -= file2.length();
        // Reload the file list once if a deletion fails
        if (!file2.delete()) {
          if (cacheReloaded) {
            break;
          }
          // Rebuilds the list and total from disk after a failed delete; a second failure stops
          // eviction.
          loadFiles();
          cacheReloaded = true;
        }
      }
    }

    public final void loadFiles() {
      totalBytes = 0;
      files = new ArrayList<>();
      // An unreadable directory gives null here, leaving the cache empty.
      File[] foundFiles = getThumbnailDir().listFiles();
      if (foundFiles == null) {
        return;
      }
      for (File file : foundFiles) {
        files.add(file);
        totalBytes += file.length();
      }
      Collections.sort(
          files,
          new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
              File f1 = (File) o1;
              File f2 = (File) o2;
              // Descending mtime, so the newest file sorts first.
              return f1.lastModified() == f2.lastModified()
                  ? 0
                  : (f1.lastModified() > f2.lastModified() ? -1 : 1);
            }
          });
    }
  }

  /**
   * Downloads one URL into a temporary file next to the target and renames it into place, so the
   * target path never holds a partial image. Returns the file, or null on any failure.
   */
  public static final class ThumbnailDownloadTask implements Callable<File> {

    public final File file;
    public final String url;

    public ThumbnailDownloadTask(File file, String url) {
      this.file = file;
      this.url = url;
    }

    @Override
    public File call() {
      Request2 request = null;
      try {
        URLConnection urlConnection = new URL(url).openConnection();
        request = new Request2(urlConnection, false);

        request.connection.addRequestProperty("Accept", "image/*");
        request.connection.setDoInput(true);
        request.setFollowRedirects(true);

        // 15-second connect and read timeouts, under the worker's 30-second total wait.
        request.connection.setConnectTimeout(15000);
        request.connection.setReadTimeout(15000);

        request.connect();

        // A response other than 200 deletes any old thumbnail at the target path.
        if (request.getResponseCode() != HttpURLConnection.HTTP_OK) {
          file.delete();
          return null;
        }
        InputStream in = null;
        FileOutputStream out = null;
        // Created in the same directory so the rename stays within one filesystem.
        File tmp = File.createTempFile(file.getName(), ".tmp", file.getParentFile());
        boolean written = false;
        try {
          out = new FileOutputStream(tmp);
          in = request.getInputStream();

          AppUtils2.copyStream(in, out);
          // Flushes the bytes to disk before the rename makes the file visible.
          out.getFD().sync();
          written = true;
        } finally {
          if (in != null) {
            try {
              in.close();
            } catch (IOException e) {
            }
          }
          if (out != null) {
            try {
              out.close();
            } catch (IOException e) {
            }
          }
          // A copy that fails leaves no temporary file behind; its IOException reaches the outer
          // handler.
          if (!written) {
            tmp.delete();
          }
        }
        if (!tmp.renameTo(file)) {
          tmp.delete();
          return null;
        }
        return file;
      } catch (IOException e) {
        file.delete();
        return null;
      } finally {
        // The connection is closed on every path.
        if (request != null) {
          request.disconnect();
        }
      }
    }
  }

  @Override
  public void processEvent(Data input) {
    String notification = input.getString("notification");
    String url = input.getString("profile_picture_url");
    // Both inputs are required; otherwise only the missing-input report is made.
    if (notification != null && url != null) {
      String miniImageName = getCachedThumbnail(url);
      // A cache hit posts at once without downloading.
      if (miniImageName != null) {
        NotificationHelper.handlePushMessage(notification, miniImageName);
        return;
      }

      File thumb = getThumbnailFile(url);
      Future<File> future =
          downloadExecutor.submit(new ThumbnailDownloadTask(thumb, url));

      boolean retried = false;
      // First wait 10 seconds. On timeout, post without an image and wait 20 more seconds, 30 in
      // total. A second timeout cancels the download.
      int timeoutSeconds = 10;
      do {
        try {
          thumb = future.get(timeoutSeconds, TimeUnit.SECONDS);
          break;
        } catch (InterruptedException | ExecutionException e) {
          thumb = null;
          break;
        } catch (TimeoutException e) {
          if (!retried) {
            NotificationHelper.handlePushMessage(notification, "");

            timeoutSeconds = 20;
            retried = true;
            continue;
          } else {
            future.cancel(true);
          }
          thumb = null;
        }
        break;
      } while (true);

      if (thumb != null && thumb.exists()) {
        synchronized (cacheLock) {
          // Adds the fresh file before posting. When the wait was retried, this is the second
          // post, now with the image.
          cache.addFile(thumb);
        }
        NotificationHelper.handlePushMessage(
            notification, thumb.getAbsolutePath());
      } else {
        // If an imageless post was already made during the retry, a failure posts nothing more.
        if (!retried) {
          NotificationHelper.handlePushMessage(notification, "");
        }
      }
      return;
    } else {
      // Reports only which inputs were null, never their values.
      StringBuilder message = new StringBuilder("FB_THUMBS: notif is ");
      if (notification == null) {
        message.append("null");
      } else {
        message.append("non-null");
      }
      message.append(", url is ");
      if (url == null) {
        message.append("null");
      } else {
        message.append("non-null");
      }

      StringUtils.reportMessage(message.toString());
    }
  }

  public static File getThumbnailFile(String url) {
    return new File(
        getThumbnailDir(),
        "thumb_" + url.hashCode());
  }

  public static File getThumbnailDir() {
    // Creates the directory on demand.
    File dir = new File(AppContext.context.getCacheDir(), "fb_thumbs");
    if (!dir.exists()) {
      dir.mkdirs();
    }
    return dir;
  }
}
