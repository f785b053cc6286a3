/*
 * Runs a readiness step for a host with two optional listeners. If a callback is set, it is used
 * as a VideoView preview listener, and its controller gets the duration and a play or pause state.
 * If a view holder is set, it is used as a StateHolder whose delegate's timing fields are updated.
 */
package unnamed;

import com.opera.android.news.social.widget.VideoView;

public class ReadyRunnable implements Runnable {
    public final VideoListener host;

    public ReadyRunnable(VideoListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.callback != null) {
            VideoView.PreviewListener listener = (VideoView.PreviewListener) host.callback;
            if (listener.videoView.controller != null && listener.videoView.player != null) {
                listener.videoView.controller.setDuration(listener.videoView.getDuration());
                listener.videoView.controller.setState(
                        listener.videoView.player.isPlaying() ? PlayerControls.PlayState.PLAY : PlayerControls.PlayState.PAUSE);
            }
        }

        if (host.viewHolder != null) {
            StateHolder listener = (StateHolder) host.viewHolder;
            // A startTime of zero means it is unset, so the first run stamps the current time.
            if (listener.delegate.startTime == 0) {
                listener.delegate.startTime = System.currentTimeMillis();
            }
            if (listener.delegate.segmentPending) {
                // The elapsed time since start becomes the segment length: a start of 1000 and a
                // current time of 1600 gives 600.
                listener.delegate.segmentMillis = System.currentTimeMillis() - listener.delegate.startTime;
                listener.delegate.segmentPending = false;
                if (listener.delegate.isActive()) {
                    listener.delegate.lastUpdate = System.currentTimeMillis();
                }
                // Position is written only for a positive speed, as played millis times speed.
                if (listener.delegate.speed > 0) {
                    listener.delegate.progressSink.position = (long) (listener.delegate.getPlayedMillis() * listener.delegate.speed);
                }
                if (listener.delegate.isActive()) {
                    listener.delegate.progressSink.update();
                }
            } else {
                // With no pending segment, the time since start is added to the running total
                // instead.
                listener.delegate.totalMillis += System.currentTimeMillis() - listener.delegate.startTime;
                if (listener.delegate.isActive()) {
                    listener.delegate.lastUpdate = System.currentTimeMillis();
                    listener.delegate.progressSink.update();
                }
            }
        }
    }
}
