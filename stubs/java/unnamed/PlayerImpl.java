package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * Stand-in for the media player library's internal player: it runs a playback thread that takes
 * the client's messages and, on release (message 7), marks itself released and wakes the waiter.
 */
public final class PlayerImpl implements Handler.Callback, PlayerMessage.MessageTarget {
    public final HandlerThread playbackThread;
    public final Handler handler;
    public final MessageFactory2 internalHandler;
    public boolean released;

    public PlayerImpl(Renderer2[] renderers, TrackSelector trackSelector, ValueSnapshot emptyTrackSelectorResult,
                      LoadControl loadControl, BandwidthMeter bandwidthMeter, boolean playWhenReady,
                      int repeatMode, boolean shuffleModeEnabled, Handler eventHandler, Clock clock) {
        playbackThread = new HandlerThread("PlayerImpl:Handler", -16);
        playbackThread.start();
        Looper looper = playbackThread.getLooper();
        handler = new Handler(looper, this);
        internalHandler = new MessageFactory2(handler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 7) {
            synchronized (this) {
                released = true;
                notifyAll();
            }
            playbackThread.quit();
        }
        return true;
    }

    /** A seek asked for by the client: the window and the position in it. */
    public static final class SeekPosition {
        public final Timeline2 timeline;
        public final int windowIndex;
        public final long windowPositionUs;

        public SeekPosition(Timeline2 timeline, int windowIndex, long windowPositionUs) {
            this.timeline = timeline;
            this.windowIndex = windowIndex;
            this.windowPositionUs = windowPositionUs;
        }
    }
}
