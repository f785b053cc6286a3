/*
 * Hook that only stores a play action from the media downloads fragment and declares no methods of
 * its own.
 */
package unnamed;

import com.opera.android.downloads.media.MediaDownloadsFragment;

public class MediaDownloadsCallback implements ArticleCollection.Hook {
    public final MediaDownloadsFragment.PlayAction listener;

    public MediaDownloadsCallback(MediaDownloadsFragment.PlayAction listener) {
        this.listener = listener;
    }
}
