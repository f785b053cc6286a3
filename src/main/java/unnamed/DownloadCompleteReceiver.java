/*
 * Handles a download-finished broadcast. When the download id matches the stored reference, it
 * queries DownloadManager for that download. If the download succeeded, it asks the system to open
 * the file as an Android package archive.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

public class DownloadCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the extra yields -1. It is then compared with the value
        // IntentUtil.keyFor returns for "reference".
        long downloadId = intent.getLongExtra("extra_download_id", -1);
        if (downloadId == IntentUtil.keyFor("reference")) {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService("download");
            if (downloadManager != null) {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor cursor = downloadManager.query(query);
                if (cursor != null) {
                    // Status 8 is DownloadManager.STATUS_SUCCESSFUL. An empty cursor or any other
                    // status skips opening.
                    if (cursor.moveToFirst() && 8 == cursor.getInt(cursor.getColumnIndex("status"))) {
                        String localUri = cursor.getString(cursor.getColumnIndex("local_uri"));
                        Intent viewIntent = new Intent("android.intent.action.VIEW");
                        // The context here is not an Activity, so starting an activity needs a new
                        // task.
                        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        viewIntent.setDataAndType(Uri.parse(localUri), "application/vnd.android.package-archive");
                        // Any failure to start the viewer, such as no app handling the type, is
                        // swallowed.
                        try {
                            context.startActivity(viewIntent);
                        } catch (Throwable e) {

                        }
                    }
                    // The cursor is closed whether or not the row matched.
                    cursor.close();
                }
            }
        }
    }
}
