package unnamed;

import android.net.Uri;

import java.io.File;

/**
 * Deletes shared or received files: the file on disk, its history rows, and the media store entry
 * (through a scan broadcast).
 */
public class TransferController {
    public final CardsStateHolder history;
    public final TransferManager transferManager;

    public TransferController(CardsStateHolder history, TransferManager transferManager) {
        this.history = history;
        this.transferManager = transferManager;
    }

    /** Runs on an io thread; returns whether the file was deleted. */
    public Boolean deleteFile(String path) {
        File file = new File(path);
        boolean deleted = file.delete();
        if (deleted) {
            history.source.deleteByPath(path);
            FileNameUtils.broadcastMediaScan(transferManager.context, Uri.fromFile(file));
        }
        return deleted;
    }
}
