package unnamed;

import android.view.View;

import com.opera.android.downloads.DownloadsFragment;
import com.opera.android.downloads.DownloadsStorageManageSheet;
import com.opera.android.downloads.StorageWarningSheet;

/**
 * Debounced click listener for storage clicks.
 */
public class DebouncedStorageClickListener extends DebouncedClickListener {
    public DebouncedStorageClickListener(StorageWarningSheet sheet) {
        // 300 is the debounce interval, so rapid repeat clicks are dropped.
        super(300);
        this.sheet = sheet;

    }

    @Override
    public void onThrottledClick(View v) {
        // With space low, cleanup starts directly and the listener is assumed to
        // be a DownloadsFragment. Otherwise the manage sheet is queued and the queue is told to
        // show it.
        if (AppContext.getDownloadManager().notifier.isLowSpace()) {
            StorageWarningSheet.ManageListener manageListener = sheet.listener;
            if (manageListener != null) {
                ((DownloadsFragment) manageListener)
                        .startLowStorageCleanup();
            }
            return;
        } else {
            UiEventQueue sheetQueue = AppUtils.getSheetQueue(sheet.getContext());
            SlideInPopup.PopupConfig config = DownloadsStorageManageSheet.createDescriptor(sheet.listener);
            sheetQueue.queue.offer(config);
            sheetQueue.callback.showNext();
        }
    }

    public final StorageWarningSheet sheet;
}
