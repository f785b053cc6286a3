package unnamed;

import com.opera.android.startpage.video.views.VideoFragment;

/** Ties the video page opened from an inline feed video to the presenter that opened it. */
public class OpenVideoCallback implements VideoFragment.Callback {
    public final InlineVideoPresenter presenter;

    public OpenVideoCallback(InlineVideoPresenter presenter) {
        this.presenter = presenter;
    }
}
