/*
 * Handles a debounced click: when the controller holds a download, it cancels the download,
 * deletes its file, clears it from the controller, then shows the controls again for 3000.
 */
package unnamed;

import android.view.View;

/** Deletes the video's download from the full-screen controls. */
public class DeleteClickListener extends DebouncedClickListener {

    public final VideoControllerView owner;

    public DeleteClickListener(VideoControllerView owner) {
        super(300);
        this.owner = owner;
    }

    @Override
    public void onThrottledClick(View view) {
        DownloadItem download = owner.download;
        // Without a download the click does nothing.
        if (download == null) {
            return;
        }
        download.cancel(true);
        download.deleteFile();
        owner.clearDownload(true, false);
        owner.showControls(3000);
    }
}
