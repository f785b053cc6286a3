/*
 * Carries out the option picked in a media download menu. The first two options start the given
 * download now, with the flag true or false; the third removes the download through the app's
 * download manager.
 */
package unnamed;

import com.opera.android.downloads.media.MediaDownloadsFragment;

public class DownloadsActionHandler implements ResultCallback {
    public final MediaDownloadsFragment fragment;
    public final DownloadItem callback;

    public DownloadsActionHandler(MediaDownloadsFragment fragment, DownloadItem callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onResult(Object option) {
        // The switch runs on the enum ordinal, so reordering MenuOption constants changes which
        // action runs. Any ordinal past 2 does nothing.
        switch (((MediaDownloadsFragment.MenuOption) option).ordinal()) {
            case 0:
                MediaDownloadsFragment.startDownloadNow(fragment, callback, true);
                break;

            case 1:
                MediaDownloadsFragment.startDownloadNow(fragment, callback, false);
                break;

            case 2:
                AppContext.getDownloadManager().removeDownload(callback);
                break;
        }
    }
}
