package com.opera.android.mediaplayer.exo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.custom_views.SwipeFrameLayout;

import java.util.List;

import unnamed.VideoPlayerController;

/**
 * Shows the position and the change while a horizontal swipe over the video seeks
 * (SwipeFrameLayout); touches that start on an excluded view do not seek.
 */
public class SwipeSeekView extends LinearLayout {
    /** The seek range of a swipe across the larger side of the layout, in milliseconds. */
    public static final int seekRange = 90000;

    public SwipeFrameLayout swipeLayout;
    public List<View> excludedViews;
    public Object seekTarget;
    public final TextView positionText;
    public final TextView deltaText;

    public SwipeSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        positionText = new TextView(context);
        positionText.setTextSize(24);
        deltaText = new TextView(context);
        addView(positionText);
        addView(deltaText);
        setVisibility(GONE);
    }

    /** The swipe state of one seek gesture. */
    public static class SeekHandler implements SwipeFrameLayout.SwipeHandler {
        public final SwipeSeekView seekView;
        public final int touchSlop;
        public boolean seeking;
        public float msPerPixel;
        public long startPosition;

        public SeekHandler(SwipeSeekView seekView) {
            this.seekView = seekView;
            this.touchSlop = ViewConfiguration.get(seekView.getContext()).getScaledTouchSlop();
        }

        /** Ends the gesture: hides the texts and lets the player's controls follow playback again. */
        public void finishSeek(boolean cancelled) {
            seekView.setVisibility(GONE);
            if (seeking && seekView.seekTarget instanceof VideoPlayerController.SeekCallback) {
                VideoPlayerController controller = ((VideoPlayerController.SeekCallback) seekView.seekTarget).owner;
                controller.seeking = false;
                controller.updateProgress();
            }
            seeking = false;
        }
    }
}
