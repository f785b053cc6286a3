/*
 * Turns each completed download report into an APK-stage self-update event posted on the event
 * bus, using the IOException's error code instead of the status code when one is present.
 */
package unnamed;

import com.opera.android.prompt.ApkDownloadWorker;
import com.opera.android.prompt.SelfUpdateEvent;

import java.io.IOException;

public class SelfUpdateProgressListener implements ChunkedList.DownloadCallback {

    public final ApkDownloadWorker.DownloadResult state;

    public SelfUpdateProgressListener(ApkDownloadWorker worker, ApkDownloadWorker.DownloadResult dr){
        state = dr;
    }
    /**
     * Each call posts a new event, with both byte totals forwarded unchanged.
     */
    public void onDownloaded(int statusCode, IOException e, long totalReceived, long totalComplete){
        SelfUpdateEvent ev = new SelfUpdateEvent(SelfUpdateEvent.UpdateStage.APK,
            false, e != null ? SelfUpdateEvent.errorCodeOf(e) : statusCode,
            false, totalReceived, totalComplete);
        EventBus.post(ev);
    }
}
