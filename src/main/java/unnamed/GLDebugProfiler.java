package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A debug aid that measures how often a view draws. While {@link #enabled} is set, each frame is
 * counted and the frame rate is shown in a small label over the view's window, which goes away one
 * second after the last frame.
 */
public class GLDebugProfiler {
    /** Whether profiling is on; the views only create and call a profiler while it is. */
    public static boolean enabled;

    public final String name;
    public final View view;
    /** The time of the latest frame, in System.nanoTime() units. */
    public long lastTouchNanos;
    /** Whether a HideViewRunnable2 is polling for the label to be removed. */
    public boolean scheduled;
    public long windowStartNanos;
    public int framesInWindow;
    public Timer timer;

    public GLDebugProfiler(String name, View view) {
        this.name = name;
        this.view = view;
    }

    /** Counts a frame, and shows the frame rate of each second that passes. */
    public void trace() {
        long now = System.nanoTime();
        lastTouchNanos = now;
        if (framesInWindow == 0) {
            windowStartNanos = now;
        }
        framesInWindow++;
        long elapsed = now - windowStartNanos;
        if (elapsed >= 1000000000L) {
            showRate(framesInWindow * 1000000000.0 / elapsed);
            framesInWindow = 0;
        }
    }

    /** The same as {@link #trace()}. */
    public void recordFrame() {
        trace();
    }

    /** The same as {@link #trace()}. */
    public void onFrame() {
        trace();
    }

    @SuppressLint("SetTextI18n")
    public void showRate(double framesPerSecond) {
        View root = view.getRootView();
        if (!(root instanceof ViewGroup)) {
            return;
        }
        if (timer == null) {
            timer = new Timer(this, (ViewGroup) root);
        }
        timer.setText(name + ": " + Math.round(framesPerSecond) + " fps");
        if (!timer.attached) {
            timer.container.addView(timer);
            timer.attached = true;
        }
        if (!scheduled) {
            scheduled = true;
            timer.postDelayed(new HideViewRunnable2(timer), 100);
        }
    }

    /** The label that shows the frame rate, added to the window's root view while shown. */
    public static class Timer extends TextView {
        public final GLDebugProfiler owner;
        public final ViewGroup container;
        public boolean attached;

        public Timer(GLDebugProfiler owner, ViewGroup container) {
            super(container.getContext());
            this.owner = owner;
            this.container = container;
            setTextColor(Color.WHITE);
            setBackgroundColor(0x80000000);
        }
    }
}
