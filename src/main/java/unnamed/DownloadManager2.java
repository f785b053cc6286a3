/*
 * Downloads a URL connection's body into a file and reports the outcome on the main thread.
 * downloadFile configures the connection and streams a 200 response into saveDir. A complete file
 * goes to notifyFinished; every failure goes through postResult, which posts removeDownload to the
 * main-looper handler. removeDownload drops the file's path from activeDownloads and deletes the
 * file when the success flag is set.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

public class DownloadManager2 extends DownloadManagerBase {

  public final Semaphore lock = new Semaphore(1);
  public final Handler mainHandler = new Handler(Looper.getMainLooper());

  public final List<String> activeDownloads = new ArrayList<>();

  public static DownloadManager2 getInstance() {
    return DownloadManagerBase.obtain(DownloadManager2.class);
  }

  /**
   * The callback must be an UpdateManager.DownloadListener or the cast throws ClassCastException;
   * the listener receives the absolute path and false.
   */
  public static void notifyFinished(DownloadCallback reportPayload, File file, int responseCode) {
    String absolutePath = file.getAbsolutePath();
    ((UpdateManager.DownloadListener) reportPayload).onDownloaded(absolutePath, false);
    file.getAbsolutePath();
  }

  private void removeDownload(File saveDir, String result, DownloadCallback reportPayload,
          String message, boolean success) {
    activeDownloads.remove(saveDir.getAbsolutePath());
    // The file is deleted only when success is true and it still exists; in downloadFile only the
    // IOException branch passes true, so HTTP-error and incomplete results keep the file.
    if (success && saveDir.exists()) {
      IntentUtil.delete(saveDir);
    }
  }

  public final void postResult(DownloadCallback reportPayload, File file,
          String result, String message, boolean success) {

    mainHandler.post(() -> removeDownload(file, message, reportPayload, result, success));
  }

  public final void downloadFile(URLConnection methodName,
          ReportPayload reportPayload, File saveDir) {
    DownloadCallback reportPayload1 = reportPayload.metadata;

    InputStream fileInputStream = null;
    URLConnection requestConn = null;
    FileOutputStream fos = null;
    try {
      requestConn = methodName;
      configure(requestConn, reportPayload);

      int responseCode = ByteUtils.getResponseCode(requestConn);
      if (responseCode == HttpURLConnection.HTTP_OK) {
        fileInputStream = requestConn.getInputStream();
        int mFileTotalSize = requestConn.getContentLength();

        // opens an output stream to save into file
        fos = new FileOutputStream(saveDir);

        // onStart is posted only after the output file has opened, so a file that cannot be
        // created goes straight to the IOException branch without onStart.
        mainHandler.post(reportPayload1::onStart);

        int bytesRead;
        byte[] buffer = new byte[4096];
        while ((bytesRead = fileInputStream.read(buffer)) != -1) {
          fos.write(buffer, 0, bytesRead);
        }

        long mFileBytes = saveDir.length();
        // Finished is posted when the file length equals Content-Length, or when the header
        // reports 0 or no length; otherwise the result is posted with success false.
        if (mFileBytes == mFileTotalSize || mFileTotalSize <= 0) {
          mainHandler.post(() -> notifyFinished(reportPayload1, saveDir, responseCode));
        } else {
          // Example: Content-Length 1000 with 800 bytes written posts the message "200-incomplete
          // 800/1000" with success false.
          postResult(reportPayload1, saveDir, "incomplete",
                  responseCode + "-incomplete " + mFileBytes + "/" + mFileTotalSize, false);
        }

      } else {

        // For other codes the error-stream body becomes the result, and the message is the code, a
        // dash, then that body.
        fileInputStream = ByteUtils.getErrorStream(requestConn);

        String message = readString(fileInputStream);

        postResult(reportPayload1, saveDir, message, responseCode + "-" + message, false);
      }
    } catch (IOException e) {
      postResult(reportPayload1, saveDir, e.getMessage(),
              "exception：" + e.getMessage(), true);
    } finally {
      // Runs on every path, including after a caught exception; fos is still null for non-200
      // responses.
      ByteUtils.disconnect(requestConn);
      UrlIntentUtil.close(fos);
      UrlIntentUtil.close(fileInputStream);
    }
  }
}
