/*
 * Finish callback that clears the bottom sheet reference on the wrapped play action's fragment and
 * ignores all of its arguments.
 */
package unnamed;

import com.opera.android.downloads.media.MediaDownloadsFragment;

public class DownloadsCallback implements ActionCallback2 {
    public final MediaDownloadsFragment.PlayAction callback;

    public DownloadsCallback(MediaDownloadsFragment.PlayAction action) {
        this.callback = action;
    }

    @Override
    public void onFinished(BaseFragment fragment, long duration, boolean success, DownloadItem download) {
        callback.fragment.bottomSheet = null;
    }
}
