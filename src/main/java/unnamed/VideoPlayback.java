/*
 * Builds a black frame holding a VideoView with a MediaController over uri. Playback starts on
 * each resume and pauses on each pause, and the time between is added to a running total. On
 * destroy that total goes to playTimeListener as VIDEO content.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.opera.android.ShowFragmentOperation;

/**
 * The app's own player for a downloaded video: a full-screen video view over the file. When it
 * goes away it tells its play-time listener how long the video played.
 */
public class VideoPlayback extends Fragment {
    public Uri uri;
    public PlayTimeListener playTimeListener;
    public VideoView videoView;
    /**
     * Sum of the resumed intervals in milliseconds; for example, resumed at 10000 and paused at
     * 25000 adds 15000.
     */
    public long playedTime;
    /**
     * Set in onResume; onPause depends on it having been set by the matching resume.
     */
    public long resumedAt;

    /** A request to play one file; start shows the player. */
    public static class Request {
        public final VideoPlayback player = new VideoPlayback();

        public Request(Uri uri) {
            player.uri = uri;
        }

        public void start() {
            // The player is shown by posting a show-fragment operation on the event bus, not by a
            // direct fragment transaction.
            EventBus.post(ShowFragmentOperation.of(player).build());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(0xff000000);
        videoView = new VideoView(inflater.getContext());
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setMediaController(new MediaController(inflater.getContext()));
        // uri must already be set, which Request does at construction.
        videoView.setVideoURI(uri);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.start();
        resumedAt = SystemClock.elapsedRealtime();
    }

    @Override
    public void onPause() {
        // elapsedRealtime is used so that wall-clock changes do not distort the measured interval.
        playedTime += SystemClock.elapsedRealtime() - resumedAt;
        videoView.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playTimeListener != null) {
            // Reported even when the total is zero, for example if the page never resumed.
            playTimeListener.onPlayTime(ContentTypes.ContentType.VIDEO, playedTime);
        }
    }
}
