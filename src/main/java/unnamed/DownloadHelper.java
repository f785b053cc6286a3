/*
 * Queues a URL with the Android system DownloadManager, with an optional Referer header, and
 * returns the download id, or -1 when nothing was queued.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

/** Downloads an ad's file (an app package) through the system download manager. */
public final class DownloadHelper {
    public static long startDownload(String url, String referrer) {
        Context context = AdsSdk.Holder.instance.context;
        // -1 comes back when the SDK has no context yet or the URL is null; callers must check for
        // it before using the id.
        if (context == null || url == null) {
            return -1;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        if (referrer != null) {
            request.addRequestHeader("Referer", referrer);
        }
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return manager == null ? -1 : manager.enqueue(request);
    }
}
