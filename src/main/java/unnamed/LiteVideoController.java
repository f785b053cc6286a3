package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.opera.android.news.social.widget.VideoView;

/**
 * The light controls of a video in a list: no control bar, only a loading indicator while the
 * video gets ready and a completion view (share/replay, from setCompleteView) when it has played
 * to the end. Taps go to the gesture listener; in data saving mode the first tap starts the
 * video instead.
 */
public class LiteVideoController extends FrameLayout implements PlayerControls {
    public final ProgressBar loadingView;
    public View completeView;
    /** Told when the completion view comes up (the playing overlay is gone). */
    public ResultCallback<View> completeShownCallback;
    public GestureHandler.GestureListener gestureListener;
    public VideoCallback videoCallback;
    public PlayState playState = PlayState.IDLE;
    public Post post;
    public boolean dataSaving;

    public LiteVideoController(Context context) {
        super(context);
        loadingView = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        loadingView.setIndeterminate(true);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    /**
     * Inflates the completion view (hidden until the video completes); inflated is told at once,
     * so that it can find its views, shown each time the view comes up.
     */
    public void setCompleteView(int layoutId, ResultCallback<View> inflated, ResultCallback<View> shown) {
        if (completeView != null) {
            removeView(completeView);
        }
        completeView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        completeView.setVisibility(GONE);
        addView(completeView);
        completeShownCallback = shown;
        inflated.onResult(completeView);
    }

    /** Binds the controls to a post; in data saving mode the video waits for a tap to start. */
    public void bind(Post post, boolean dataSaving) {
        this.post = post;
        this.dataSaving = dataSaving;
        setState(PlayState.IDLE);
    }

    @Override
    public void attach(VideoView view) {
        setState(videoCallback == null ? PlayState.IDLE : videoCallback.getState());
    }

    @Override
    public void detach(VideoView view) {
        loadingView.setVisibility(GONE);
    }

    @Override
    public void setState(PlayState state) {
        playState = state;
        loadingView.setVisibility(state == PlayState.INIT || state == PlayState.SEEK ? VISIBLE : GONE);
        if (completeView == null) {
            return;
        }
        if (state == PlayState.COMPLETE) {
            completeView.setVisibility(VISIBLE);
            if (completeShownCallback != null) {
                completeShownCallback.onResult(completeView);
            }
        } else {
            completeView.setVisibility(GONE);
        }
    }

    @Override
    public void setDuration(long duration) {
        // the light controls show no times
    }

    @Override
    public void setCallback(VideoCallback callback) {
        videoCallback = callback;
    }

    @Override
    public void singleTap() {
        if (dataSaving && playState == PlayState.IDLE && videoCallback != null) {
            videoCallback.play();
            return;
        }
        if (gestureListener != null) {
            gestureListener.onTap();
        }
    }

    @Override
    public void doubleTap() {
        if (gestureListener != null) {
            gestureListener.onDoubleTap();
        }
    }
}
