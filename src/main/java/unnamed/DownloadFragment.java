package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Plays a downloaded media file: the download with the id in argument "download", or the "uri"
 * argument when that id is -1.
 */
public class DownloadFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return TexturePlayback.createView(inflater.getContext(), getMediaUri());
    }

    public Uri getMediaUri() {
        Bundle args = getArguments();
        if (args == null)
            return null;
        int id = args.getInt("download", -1);
        if (id == -1) {
            String uri = args.getString("uri");
            return uri == null ? null : Uri.parse(uri);
        }
        for (DownloadItem item : AppContext.getDownloadManager().getDownloads()) {
            if (item.downloadId == id)
                return item.location.getUri();
        }
        return null;
    }

    /** Shows the fragment. */
    public static class ShowOperation extends FragmentOperation {
        public ShowOperation(DownloadFragment fragment) {
            super(fragment);
        }
    }
}
