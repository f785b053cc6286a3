/*
 * Click handler for a VideoControllerView's download control that acts only while
 * owner.unusedEvent is unset. Depending on owner.downloadState, it either requests storage
 * permission or calls clearDownload(true, false), or it stops an active download.
 */
package unnamed;

import android.view.View;

import com.opera.android.mediaplayer.IncrementStatEvent;
import com.opera.mini.pro.R;

public class DownloadClickListener extends DebouncedClickListener {

    public final VideoControllerView owner;

    public DownloadClickListener(VideoControllerView owner) {
        super(300);
        this.owner = owner;
    }

    @Override
    public void onThrottledClick(View view) {
        // Once unusedEvent has been set, later clicks return at once.
        if (this.owner.unusedEvent.isSet()) {
            return;
        }
        this.owner.unusedEvent.set();
        // Taken when downloadState is non-null and is either not available or Paused. For example,
        // Paused enters here, while an available Downloading state falls through to the else-if.
        if (!(this.owner.downloadState == null || this.owner.downloadState.isAvailable() && this.owner.downloadState != VideoControllerView.DownloadState.Paused)) {
            if (!this.owner.download.hasStoragePermission()) {
                AppContext.getPermissionManager().requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", new DataSavingsToggleListener(this.owner), R.string.missing_storage_permission);
            } else {
                this.owner.clearDownload(true, false);
            }
            this.owner.showControls(3000);
            IncrementStatEvent.postStat(IncrementStatEvent.Stat.DownloadFromPlayer);
        } else if (this.owner.downloadState != null && this.owner.downloadState == VideoControllerView.DownloadState.Downloading) {
            this.owner.download.setDownloading(false);
            this.owner.showControls(3000);
        }
    }
}
