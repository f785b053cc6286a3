package unnamed;

import com.opera.android.downloads.DownloadEvent;

/**
 * Posted, at most once per status period, while a download's received byte count changes.
 */
public class DownloadProgressEvent extends DownloadEvent {
    public DownloadProgressEvent(DownloadItem download) {
        super(download);
    }
}
