/*
 * Shows an owner device and a guest device, each with a progress ring, and a row of dots between
 * them that pulse to show which way a transfer runs. Leaving CONNECTED_STATE through setState
 * posts dotsRunnable, which animates every dot with staggered delays and posts itself again every
 * ANIMATION_RATE_MS. Going back to CONNECTED_STATE lets the current round finish, and then the
 * loop ends. setState and the runnable share reversed, which decides which end of the row starts
 * first.
 */
package com.opera.android.file_sharing.customviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.custom_views.StylingImageView;
import com.opera.mini.pro.R;

import androidx.core.content.ContextCompat;
import unnamed.GlyphDrawableLoader;

public class ConnectedView extends FrameLayout {
    private static final int CONNECTED_STATE = 0;
    private static final int LEFT_TO_RIGHT = 1;
    private static final int RIGHT_TO_LEFT = 2;
    private static final int BOTH_WAYS = 3;
    private static final int ANIMATION_RATE_MS = 1700;

    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 1f;

    public int state;
    public CircularProgressView ownerProgress;
    public CircularProgressView guestProgress;
    public TextView ownerName;
    public TextView guestName;
    public View[] dots;
    public View ownerView;
    public View guestView;
    public Runnable dotsRunnable;
    /**
     * When true, the last dot starts first. setState sets it for LEFT_TO_RIGHT and clears it for
     * RIGHT_TO_LEFT; BOTH_WAYS keeps whatever value it already had.
     */
    public boolean reversed;

    public ConnectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        state = CONNECTED_STATE;
        initViews();
    }

    public final AnimatorSet createScaleAnimator(View view, float from, float to,
                                                 int time, TimeInterpolator timeInterpolator) {
        AnimatorSet dotAnimatorSet = new AnimatorSet();
        dotAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, from, to),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to));
        dotAnimatorSet.setDuration(time);
        dotAnimatorSet.setInterpolator(timeInterpolator);
        dotAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(VISIBLE);
            }
        });

        return dotAnimatorSet;
    }

    public final void initViews() {
        inflate(getContext(), R.layout.device_connection_view, this);

        StylingImageView ownerImg = findViewById(R.id.device_connection_owner_img);
        StylingImageView guestImg = findViewById(R.id.device_connection_guest_img);

        ownerImg.setImageDrawable(GlyphDrawableLoader.loadGlyphDrawable(getContext(), R.string.glyph_device_connection_owner));
        guestImg.setImageDrawable(GlyphDrawableLoader.loadGlyphDrawable(getContext(), R.string.glyph_device_connection_guest));

        ownerProgress = findViewById(R.id.device_connection_owner_progress);
        guestProgress = findViewById(R.id.device_connection_guest_progress);

        ownerView = findViewById(R.id.device_connection_owner);
        guestView = findViewById(R.id.device_connection_guest);

        ownerProgress.setColor(ContextCompat.getColor(getContext(), R.color.android_nearby_owner));
        guestProgress.setColor(ContextCompat.getColor(getContext(), R.color.android_nearby_guest));

        ownerName = findViewById(R.id.device_connection_owner_name);
        guestName = findViewById(R.id.device_connection_guest_name);

        LinearLayout dotsLayout = findViewById(R.id.device_connection_dots);
        // Holds the dot children in layout order. The pulse loop does not use this array; it reads
        // the children from dotsLayout itself.
        dots = new View[dotsLayout.getChildCount()];
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            dots[i] = dotsLayout.getChildAt(i);
        }

        // Pulses the dots one after another and re-posts itself until the state returns to idle
        dotsRunnable = () -> {
            if (state == CONNECTED_STATE) return;
            final int length = dotsLayout.getChildCount();
            // Splits the cycle into one slot per dot plus one spare slot. With 5 dots, 1700 / 6 =
            // 283 ms, so the delays run from 0 to 1132 ms. Each pulse lasts 283 * 15 / 10 = 424
            // ms, overlapping the next dot's start, and the last pulse ends at 1556 ms, before the
            // next round begins.
            long perInterval = ANIMATION_RATE_MS / (length + 1);
            for (int i = 0; i < length; i++) {
                View dot = dotsLayout.getChildAt(i);
                AnimatorSet dotAnimatorSet = new AnimatorSet();
                dotAnimatorSet.playTogether(
                        ObjectAnimator.ofFloat(dot, "scaleX", MIN_SCALE, MAX_SCALE, MIN_SCALE),
                        ObjectAnimator.ofFloat(dot, "scaleY", MIN_SCALE, MAX_SCALE, MIN_SCALE));

                int index = reversed ? (length - i - 1) : i;
                dotAnimatorSet.setStartDelay(perInterval * index);
                dotAnimatorSet.setDuration(perInterval * 15 / 10);
                dotAnimatorSet.start();
            }

            if (state == BOTH_WAYS) {
                // Flipping after each round makes the next round start from the other end.
                reversed = !reversed;
            }

            // The runnable posts itself again even when the state changed during the round; the
            // check at the top then ends the loop.
            postDelayed(dotsRunnable, ANIMATION_RATE_MS);
        };
    }

    public final void updateProgress(CircularProgressView progressView, int progress) {
        // A value of 0 or below leaves the last drawn progress as it was and only fades the ring.
        if (progress > 0) {
            progressView.setProgress(progress);
        }

        // A finished (100) or unstarted transfer fades out. Any value in between cancels a running
        // fade and shows the ring fully opaque, so a new transfer appears at once.
        if (progress <= 0 || progress == 100) {
            progressView.animate().alpha(0f);
        } else {
            progressView.animate().cancel();
            progressView.setAlpha(1f);
        }
    }

    public final void setState(int state) {
        // A repeated call with the same state returns here, so one change never posts the runnable
        // twice.
        if (state == this.state) return;

        if (this.state == CONNECTED_STATE) {
            // Only a change away from CONNECTED_STATE starts the loop. Switching among the three
            // moving states reuses the loop that is already running.
            post(dotsRunnable);
        }
        this.state = state;

        if (state == LEFT_TO_RIGHT) {
            reversed = true;
        } else if (state == RIGHT_TO_LEFT) {
            reversed = false;
        }
    }
}
