/*
 * A frame layout that turns horizontal drags into video seeking. Its swipe handler is cast to
 * SwipeSeekView.SeekHandler, whose seek view supplies the excluded views, the player controller
 * and the text views showing the target position and offset. onInterceptTouchEvent and
 * onTouchEvent both route through shouldHandleTouch and handleSwipe; touchActive marks a touch
 * that may still become a seek, and seekActive a seek in progress. Once a seek starts handleSwipe
 * returns true, so the layout takes the rest of the gesture from its children.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.opera.android.mediaplayer.exo.SwipeSeekView;

import java.util.Iterator;
import java.util.List;

import unnamed.MathUtils;
import unnamed.TimeUtils;
import unnamed.VideoPlayerController;
import unnamed.ViewUtils;

public class SwipeFrameLayout extends LayoutDirectionFrameLayout {
    public interface SwipeHandler {}

    /**
     * While null, every touch goes straight to the FrameLayout behaviour.
     */
    public SwipeHandler swipeHandler;

    public boolean touchActive, seekActive;
    public float downX, downY;

    public SwipeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A new ACTION_DOWN always starts evaluation; later events are handled only while one of the
     * two flags is still set.
     */
    public final boolean shouldHandleTouch(MotionEvent event) {
        if (swipeHandler == null) return false;

        return touchActive
                || seekActive
                || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    public final boolean handleSwipe(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = x;
                downY = y;
                touchActive = true;
                seekActive = false;
                SwipeSeekView.SeekHandler handler = (SwipeSeekView.SeekHandler) swipeHandler;
                handler.seeking = false;
                // The full seekRange is spread over the larger side of the seek view's layout; on
                // a 1920 by 1080 layout, one pixel of drag moves seekRange / 1920 ms.
                int size = Math.max(handler.seekView.swipeLayout.getWidth(),
                        handler.seekView.swipeLayout.getHeight());
                SwipeSeekView view = handler.seekView;
                List<View> excludedViews = view.excludedViews;
                // A touch that starts on one of the excluded views ends the swipe
                boolean outsideExcluded = true;
                if (excludedViews != null) {
                    int touchX = (int) x;
                    int touchY = (int) y;
                    Iterator<View> iterator = excludedViews.iterator();
                    while (iterator.hasNext()) {
                        if (ViewUtils.containsPoint(iterator.next(), view.swipeLayout, touchX, touchY)) {
                            outsideExcluded = false;
                            break;
                        }
                    }
                }
                // A layout that has no size yet, or a touch on an excluded view, resets the seek
                // view's swipe layout; if that is this layout, shouldHandleTouch then ignores the
                // rest of the gesture.
                if (outsideExcluded && size > 0) {
                    handler.msPerPixel = (float) SwipeSeekView.seekRange / size;
                } else {
                    handler.seekView.swipeLayout.resetSwipe();
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                float dx = x - downX;
                float dy = y - downY;
                SwipeSeekView.SeekHandler handler = (SwipeSeekView.SeekHandler) swipeHandler;
                // The seek decision is made once per gesture; after it, each move only updates the
                // position.
                if (!handler.seeking) {
                    float absX = Math.abs(dx);
                    float absY = Math.abs(dy);
                    // A drag that is mostly vertical and past the slop is abandoned; for example,
                    // dx 5 and dy 20 with a slop of 8 give up on seeking.
                    if (absY > absX && absY > handler.touchSlop) {
                        handler.seekView.swipeLayout.resetSwipe();
                        return seekActive;
                    }
                    // Horizontal movement still within the slop leaves the gesture undecided until
                    // a later move.
                    if (absX <= handler.touchSlop) {
                        return seekActive;
                    }
                    // The start position is captured only when seeking begins, so every later
                    // offset is measured from it.
                    handler.startPosition = ((VideoPlayerController.SeekCallback) handler.seekView.seekTarget)
                            .owner.player.getCurrentPosition();
                    handler.seeking = true;
                    VideoPlayerController controller =
                            ((VideoPlayerController.SeekCallback) handler.seekView.seekTarget).owner;
                    controller.seeking = true;
                    controller.controls.onSeekStarted();
                    SwipeFrameLayout layout = handler.seekView.swipeLayout;
                    layout.touchActive = false;
                    layout.seekActive = true;
                }
                // The target is clamped to the clip; for example, a start of 10000 ms, 50 ms per
                // pixel and dx of -300 gives -5000, which becomes 0.
                long position = MathUtils.clamp(handler.startPosition + (long) (handler.msPerPixel * dx), 0L,
                        ((VideoPlayerController.SeekCallback) handler.seekView.seekTarget).owner.player.getDuration());
                SwipeSeekView view = handler.seekView;
                long delta = position - handler.startPosition;
                view.setVisibility(View.VISIBLE);
                view.positionText.setText(TimeUtils.formatDuration(position));
                TextView deltaText = view.deltaText;
                // The sign is chosen by whole seconds, so a delta of -500 ms shows no sign because
                // 500 / 1000 truncates to 0.
                long deltaSeconds = delta / 1000L;
                deltaText.setText(String.format("%s%s",
                        deltaSeconds == 0L ? "" : deltaSeconds > 0L ? "+" : "-",
                        TimeUtils.formatDuration(Math.abs(delta))));
                VideoPlayerController.SeekCallback callback =
                        (VideoPlayerController.SeekCallback) handler.seekView.seekTarget;
                // The player seeks on every move, not only when the finger lifts.
                callback.owner.player.seekTo(position);
                callback.owner.updateProgress();
                break;
            }

            case MotionEvent.ACTION_UP: {
                // Captured before resetSwipe clears seekActive, so the UP is still reported as
                // consumed when a seek was running.
                boolean result = seekActive;

                resetSwipe();
                ((SwipeSeekView.SeekHandler) swipeHandler).finishSeek(false);

                return result;
            }

            case MotionEvent.ACTION_CANCEL: {
                resetSwipe();
                SwipeSeekView.SeekHandler handler = (SwipeSeekView.SeekHandler) swipeHandler;
                // A cancelled seek returns the player to where the seek began before the handler
                // is finished with true.
                if (handler.seeking) {
                    // Return to the position the seek started from
                    VideoPlayerController.SeekCallback callback =
                            (VideoPlayerController.SeekCallback) handler.seekView.seekTarget;
                    long startPosition = handler.startPosition;
                    callback.owner.player.seekTo(startPosition);
                    callback.owner.updateProgress();
                    handler.finishSeek(true);
                }
                return false;
            }
        }

        return seekActive;
    }

    public final void resetSwipe() {
        touchActive = seekActive = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!shouldHandleTouch(event)) {
            return super.onInterceptTouchEvent(event);
        }

        if (handleSwipe(event)) {
            return true;
        }

        // While the touch is still undecided, the layout does not intercept, so the children keep
        // receiving the gesture.
        boolean intercept = super.onInterceptTouchEvent(event);
        if (touchActive) {
            intercept = false;
        }

        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!shouldHandleTouch(event)) {
            return super.onTouchEvent(event);
        }

        // The ACTION_DOWN was already run through handleSwipe in onInterceptTouchEvent; passing it
        // in again would reset the gesture state.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (seekActive) {
                return true;
            }
        } else if (handleSwipe(event)) {
            return true;
        }

        return super.onTouchEvent(event);
    }
}
