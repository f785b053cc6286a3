/*
 * Handles context-menu actions on a download by routing them to the DownloadsFragment behind the
 * listener. Removing from the list goes through the fragment's undo bar, and deleting goes through
 * a DeleteAction. Both do nothing when no listener is set, and both cast it to
 * DownloadsFragment.ItemListener. onDismissed drops the menu and view-holder references.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.opera.android.downloads.DownloadManager;
import com.opera.android.downloads.DownloadsFragment;

import java.util.Collections;
import java.util.List;

public final class DownloadActionHandler2 implements DownloadContextMenu.ActionListener {

    public DownloadContextMenu controller;

    public ItemActions.Listener listener;

    public DownloadViewHolder mediaState;

    @Override
    public void onDismissed() {
        // The listener is kept; only the menu and holder references are dropped when the menu
        // closes.
        controller = null;
        mediaState = null;
    }

    @Override
    public void onRemoveFromList(DownloadItem download) {
        Intrinsics.checkNotNullParameter(download, "download");
        if (listener != null) {
            DownloadsFragment.ItemListener itemListener = ((DownloadsFragment.ItemListener) listener);

            // For an audio download, playback moves on before removal. With no media controller or
            // no transport controls, nothing happens here.
            if (DownloadManager.isAudio(download)) {
                MediaSessionHolder audioPlayer = download.mediaSessionHolder;
                MediaControllerCompat mediaController = audioPlayer.controller;
                MediaControllerCompat.TransportControls audioController = null;
                if (mediaController != null) {
                    audioController = mediaController.getTransportControls();
                }

                if (audioController != null) {
                    MediaControllerCompat.TransportControls transportControls = audioController;
                    List<MediaSessionCompat.QueueItem> queue = audioPlayer.controller.getQueue();
                    // A null or one-item queue stops playback; for example, size 1 stops and size
                    // 2 skips to the next item.
                    boolean hasQueueItems = queue != null && queue.size() > 1;

                    if (hasQueueItems) {
                        transportControls.skipToNext();
                    } else {
                        transportControls.stop();
                    }
                }
            }

            DownloadsFragment fragment = itemListener.outer;

            List items = Collections.singletonList(download);
            DownloadsFragment.RemoveMode mode = DownloadsFragment.RemoveMode.REMOVING;
            // The bar is hidden and its message changed only when the mode changes; in the same
            // mode the item is simply added to what the bar already holds.
            if (fragment.removeMode != mode) {
                fragment.undoBar.hide();
                fragment.undoBar.setMessageRes(mode.messageRes);
                fragment.removeMode = mode;
            }
            fragment.undoBar.addItems(items);
        }
    }

    @Override
    public void onDelete(DownloadItem download) {
        Intrinsics.checkNotNullParameter(download, "download");
        if (listener != null) {
            ItemActions.Listener delegate = listener;
            DownloadsFragment.ItemListener delege = (DownloadsFragment.ItemListener) delegate;
            // DeleteAction is an inner class, so it is created on the fragment instance that the
            // listener wraps.
            DownloadsFragment.DeleteAction dletr = delege.outer.new DeleteAction();
            List items = Collections.singletonList(download);
            dletr.apply2(items);
        }
    }
}
