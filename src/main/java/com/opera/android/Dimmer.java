/*
 * Dims the screen with a shaded view whose opacity follows a list of requests. The view animates
 * to the highest requested alpha. It shows itself and registers with the activity's dimmer
 * registry on the first request, and removeIfIdle hides and unregisters it once the list is empty
 * and any fade has ended. A tap goes to the newest request's callback, and when a listener is set,
 * each alpha change also updates the status bar's combined dim level.
 */
package com.opera.android;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.opera.mini.pro.R;

import java.util.LinkedList;

import androidx.core.content.ContextCompat;
import unnamed.DimmerRegistry;
import unnamed.StatusBarColorManager;

public class Dimmer extends View implements View.OnClickListener {
    /**
     * One request: alpha is on the 0-255 scale given to the drawable, and duration is the fade
     * time in milliseconds used when the request is added or removed.
     */
    public static class DimmerEntry {
        public final TapListener callback;
        public final int alpha;
        public final int duration;

        public DimmerEntry(TapListener callback, int alpha, int duration) {
            this.callback = callback;
            this.alpha = alpha;
            this.duration = duration;
        }
    }

    /**
     * Active requests in arrival order; the last one receives taps.
     */
    public final LinkedList<DimmerEntry> entries = new LinkedList<>();
    public ValueAnimator alphaAnimator;
    public int alpha;
    public int targetAlpha;
    public final ColorDrawable background;
    public final int baseAlpha;
    public interface DimmerListener {};
    public DimmerListener listener;

    public static class RootDimmerOperation {
        public final TapListener callback;
        public final boolean animated;
        public RootDimmerOperation(TapListener callback, boolean animated) {
            this.callback = callback;
            this.animated = animated;
        }
    }

    public Dimmer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        setOnClickListener(this);

        int color = ContextCompat.getColor(getContext(), R.color.menu_bg_shade);
        baseAlpha = Color.alpha(color);
        // The shade colour is drawn fully opaque and its opacity then comes from alpha, which
        // starts at 0, so a new dimmer is transparent.
        background = new ColorDrawable(
                Color.argb(255, Color.red(color), Color.green(color), Color.blue(color)));
        background.setAlpha(alpha);
        setBackground(background);
    }

    public interface TapListener {
        void onTap(Dimmer dimmer);
    }

    public void addRequest(TapListener callback, int alpha, int duration) {
        // The animator check matters during a fade-out: the list is already empty but the view is
        // still shown and registered, so it must not be registered again.
        if (entries.isEmpty() && alphaAnimator == null) {
            setVisibility(View.VISIBLE);
            DimmerRegistry registry = ((OperaMainActivity) getContext()).dimmerRegistry;
            boolean wasEmpty = registry.dimmers.isEmpty();
            // The registry's visibility event fires only when the first dimmer becomes visible,
            // mirroring removeIfIdle, which fires it only when the last one leaves.
            if (registry.dimmers.add(this) && wasEmpty) {
                registry.dispatchVisibilityChanged(true);
            }
            setClickable(true);
        }
        entries.addLast(new DimmerEntry(callback, alpha, duration));
        animateTo(maxRequestedAlpha(), duration);
    }

    public final void removeIfIdle() {
        if (entries.isEmpty()) {
            setClickable(false);
            setVisibility(View.INVISIBLE);
            DimmerRegistry registry = ((OperaMainActivity) getContext()).dimmerRegistry;
            if (registry.dimmers.remove(this) && registry.dimmers.isEmpty()) {
                registry.dispatchVisibilityChanged(false);
            }
        }
    }

    /**
     * Only the first entry holding this exact callback object is removed, and its duration sets
     * the fade; if none matches, duration stays 0 and the new alpha is applied at once.
     */
    public void removeRequest(Dimmer.TapListener callback) {
        int duration = 0;
        for (DimmerEntry entry : entries) {
            if (entry.callback == callback) {
                entries.remove(entry);
                duration = entry.duration;
                break;
            }
        }
        animateTo(maxRequestedAlpha(), duration);
    }

    public final int maxRequestedAlpha() {
        int alpha = 0;
        for (DimmerEntry entry : entries) {
            alpha = Math.max(alpha, entry.alpha);
        }
        return alpha;
    }

    /**
     * Example: while fading from 0 to 200 over 300 ms, the request is removed at alpha 120 with
     * duration 300, so the old animator is cancelled and a new one runs from 120 to 0, after which
     * the view hides.
     */
    public final void animateTo(int alpha, int duration) {
        if ((alphaAnimator == null && alpha == this.alpha) ||
                (alphaAnimator != null && alpha == targetAlpha)) {
            // Already done.
            removeIfIdle();
            return;
        }

        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator = null;
        }

        // With no duration the alpha jumps straight to the target, and the idle check runs now
        // because no animation end will run it.
        if (duration == 0) {
            applyAlpha(alpha);
            removeIfIdle();
            return;
        }

        targetAlpha = alpha;
        alphaAnimator = ValueAnimator.ofInt(this.alpha, alpha);
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                alphaAnimator = null;
                removeIfIdle();
            }
        });
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyAlpha((Integer) animation.getAnimatedValue());
            }
        });
        alphaAnimator.setDuration(duration);
        alphaAnimator.start();
    }

    public final void applyAlpha(int alpha) {
        this.alpha = alpha;
        background.setAlpha(alpha);
        invalidate();
        if (listener != null) {
            ((StatusBarColorManager.DimmerCallback)listener).alpha = alpha/255f;
            // Stacks all registered dimmers like layered shades: each adds its alpha times the
            // part still uncovered, so two dimmers at 0.5 give 0.5 and then 0.75.
            float alphaSum = 0f;
            for (StatusBarColorManager.DimmerCallback dimmer : StatusBarColorManager.dimmers) {
                alphaSum += (1.0f - alphaSum) * dimmer.alpha;
            }
            StatusBarColorManager.dimProgress = alphaSum;
            StatusBarColorManager.refreshStatusBar(0);
        }
    }

    @Override
    public void onClick(View v) {
        if (!entries.isEmpty()) {
            entries.getLast().callback.onTap(Dimmer.this);
        }
    }
}
