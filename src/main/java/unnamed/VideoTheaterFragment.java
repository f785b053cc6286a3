package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.startpage.video.views.VideoFragment;

/** The video theater page: plays the opened feed video on a page of its own. */
public class VideoTheaterFragment extends VideoFragment {
    public VideoCard mediaItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return TexturePlayback.createView(inflater.getContext(),
                mediaItem != null ? mediaItem.uri : null);
    }
}
