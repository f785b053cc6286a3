/*
 * Draws a pull-to-refresh spinner whose arc grows and turns as content is overscrolled, then spins
 * until a tab event or a call ends it. Overscroll enters through consumeOverscroll or
 * consumeScroll and builds a pull budget in state 1. applyOffset turns that budget into
 * pullDistance and pullProgress, which move the drawn bounds and set visibility and alpha.
 * transitionTo and enterState run an integer state machine in which states 4 and 5 animate over
 * 250 ms; each update feeds applyOffset or setProgress, and the animator's end enters the base
 * state. setupForRelease must run before a pull so that maxPullDistance and offsetScale are set,
 * and SpinnerRenderer holds the geometry that onLayout sets and onDraw reads.
 */
package com.opera.android.custom_views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.opera.android.browser.TabActivatedEvent;
import com.opera.android.browser.TabLoadingStateChangedEvent;
import com.opera.android.browser.TabNavigatedEvent;
import com.opera.android.browser.TabVisibleUrlChanged;
import com.opera.mini.pro.R;

import unnamed.AppUtils2;
import androidx.core.content.ContextCompat;
import unnamed.EventBus;
import unnamed.PullRefreshSettings;
import unnamed.RuntimeMethodAnnotation;
import unnamed.StringUtils;
import unnamed.StyleableAttrs;
import unnamed.Tab;

/** The classic pull to refresh spinner. */
public class PullSpinner extends View implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    /** Which crossings are required before a spinning arc counts as having passed its rest position. */
    public enum ArcMode {
        /** Both the angle and the sweep have to cross. */
        BOTH(true, true),
        /** Only the sweep has to cross. */
        SWEEP(false, true),
        /** Only the angle has to cross. */
        ANGLE(true, false);

        /** If true, the angle has to cross its rest position. */
        public final boolean clipAngle;
        /** If true, the sweep has to cross its rest position. */
        public final boolean clipSweep;

        /**
         * Each constant fixes which of the two crossing checks in onDraw must succeed; a check
         * whose flag is false is ignored when deciding whether a frame missed.
         */
        ArcMode(boolean clipAngle, boolean clipSweep) {
            this.clipAngle = clipAngle;
            this.clipSweep = clipSweep;
        }
    }

    /** State on the class that tracks crossings of sweep arcs while spinning. */
    public class SweepState {
        /**
         * Counts down once per new crossing in onDraw; the stop fires only when a decrement lands
         * exactly on zero, after which every field here is reset.
         */
        public int crossCount;
        /**
         * Set after a frame counts a crossing, so that following frames still within the tolerance
         * are not counted again; the first frame that misses clears it.
         */
        public boolean pendingCross;
        public ArcMode clipMode = ArcMode.BOTH;
        /**
         * Angle and sweep phase of the last frame that missed or repeated a crossing, used as the
         * start of the next crossing check.
         */
        public float lastStart, lastEnd;

        /**
         * True when place lies strictly past start and at or past end, in either direction:
         * crossed(0.45f, 0.55f, 0.5f) and crossed(0.55f, 0.45f, 0.5f) are both true, while a start
         * equal to place never counts.
         */
        public final boolean crossed(float start, float end, float place) {
            return (start < place && end >= place) || (start > place && end <= place);
        }
    }

    /** Helper class that handles backing and rendering for the pull spinner. */
    public static class SpinnerRenderer {
        // Rendering parameters
        public final RectF bounds = new RectF(),
                arcBounds = new RectF();
        /**
         * Shared by every draw call; each call sets its color, and stroke draws switch the style
         * back to FILL afterwards, so callers can assume FILL.
         */
        public final Paint paint = new Paint();
        /**
         * Reused for the triangle on every frame; rewind clears it before each redraw.
         */
        public final Path path = new Path();

        public float diameter;
        public float strokeWidth;

        public int ringColor;
        /**
         * TRANSPARENT makes drawFill skip drawing; ringColor follows the same rule in drawRing.
         */
        public int fillColor = Color.TRANSPARENT;
        public int barColor;
        public int shadowColor;
        public int backgroundColor;

        public SpinnerRenderer() {
            paint.setAntiAlias(true);
            // Reserves room for the path points drawTriangle adds on each frame.
            path.incReserve(4);
        }

        /** Draw a basic filled triangle position at an angle and at a certain size.
         * @param angle The angle of the triangle
         * @param size The power, or progress of the triangle
         */
        public void drawTriangle(Canvas canvas, float angle, float size) {
            // The save count lets the translate and rotate below be undone together at the end, so
            // they never carry over into later draws.
            int alpha = canvas.save();
            canvas.translate(bounds.left + diameter / 2, bounds.top + diameter / 2);
            canvas.rotate(angle);
            // The base width and the height both scale with size; with size 1 and a 6 pixel stroke
            // the base is 18 pixels wide and the tip sits at y = 12.06.
            float triangleHeight = size * 3 * strokeWidth;
            // Half the arc box width is the arc radius, so the base is centered on the arc at the
            // rotated angle.
            float middle = arcBounds.width() / 2;
            path.rewind();
            path.moveTo(middle - triangleHeight / 2, -1);
            path.lineTo(middle + triangleHeight / 2, -1);
            float tipPosition = triangleHeight * 0.67f;
            path.lineTo(middle, tipPosition);
            path.close();
            paint.setColor(barColor);
            canvas.drawPath(path, paint);
            canvas.restoreToCount(alpha);
        }

        /** Draw an arc at an angle with a size. */
        public void drawArc(Canvas canvas, float angle, float size) {
            // A zero sweep draws nothing, so the method returns before touching the paint.
            if (size == 0) return;
            paint.setColor(barColor);
            paint.setStyle(Paint.Style.STROKE);
            // useCenter is false, so only the outline of the arc is stroked.
            canvas.drawArc(arcBounds, angle, size, false, paint);
            paint.setStyle(Paint.Style.FILL);
        }

        /** Fill the dedicated Fill section with the fill color. Center on the center of the bound. */
        public void drawFill(Canvas canvas) {
            if (fillColor == Color.TRANSPARENT) return;
            paint.setColor(fillColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawOval(arcBounds, paint);
        }

        /** Draws the spinning arc for the given rotation and sweep phase. */
        public void drawSpinner(Canvas canvas, float rotate, float sweep) {
            // easeInOutCubic rises from 0 at sweep 0 to 1 at sweep 0.5 and falls back to 0 at
            // sweep 1, so progress spans 0.05 to 0.75 of the circle, an arc of 18 to 270 degrees.
            float eased = easeInOutCubic(sweep);
            float progress = 0.05f + (0.7f * eased);
            float angle, foot;
            // In the first half of the cycle the arc start moves ahead by up to 90 degrees; at
            // sweep 0.25 the start is rotate + 45.
            boolean tail = sweep <= 0.5f;
            if (tail) {
                float arcPercent = sweep * 2;
                float grow = 90 * arcPercent;
                angle = grow;
                foot = normalizeAngle(rotate + angle);
            } else {
                // In the second half the arc end sits at rotate + 360 + grow, so the end advances
                // only 18 degrees while the arc shrinks; at sweep 0.75 progress is 0.4 and the
                // start is rotate + 360 - 144 + 9 = rotate + 225.
                float arcPercent = (sweep - 0.5f) * 2;
                float grow = 18 * arcPercent;
                angle = 360 - progress * 360 + grow;
                foot = normalizeAngle(rotate + angle);
            }
            // Fill and ring go first so the arc is painted over them.
            drawFill(canvas);
            drawRing(canvas);
            drawArc(canvas, foot, progress * 360);
        }

        /** Draw the ring behind the drawn arc. Center on the center of the bound. */
        public void drawRing(Canvas canvas) {
            if (ringColor == Color.TRANSPARENT) return;
            paint.setColor(ringColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawArc(arcBounds, 0, 360, false, paint);
            paint.setStyle(Paint.Style.FILL);
        }

        public void setGeometry(float left, float top, float right, float bottom,
                                float ndiameter, float nstrokeWidth, float arcFrac) {
            // The draw methods read the bounds, arcBounds, diameter and stroke width set here, so
            // this must run before drawing.
            diameter = ndiameter;
            strokeWidth = nstrokeWidth;
            bounds.set(left, top, right, bottom);
            arcBounds.set(bounds);
            // arcFrac is the share of the diameter the arc box keeps; with diameter 100 and
            // arcFrac 0.525 each side is inset by 23.75, which leaves a box 52.5 wide.
            float radiusOffset = diameter * (1 - arcFrac) / 2;
            arcBounds.inset(radiusOffset, radiusOffset);
            paint.setStrokeWidth(strokeWidth);
        }
    }

    /**
     * STATIC centers the spinner and makes animation updates do nothing, FADING routes settle
     * updates to the progress, and HIDING routes them to the pull distance.
     */
    public enum SpinnerState {
        FADING,
        HIDING,
        STATIC
    }

    /** Class that listens for tab events that should stop the current spinner. */
    public class TabListener {
        /**
         * Tab whose events may stop the spinner; transitionTo clears it on every change except one
         * to state 5.
         */
        public Tab tab;
        public String tabUrl;

        @RuntimeMethodAnnotation
        public void onVisibleUrlChanged(TabVisibleUrlChanged e) {
            // Fades out once the tracked tab shows a URL other than the one recorded by setTab;
            // nothing happens while no URL is recorded.
            if (tabUrl != null && !tabUrl.equals(e.visibleUrl) && e.tab == tab) startFadeOut();
        }

        @RuntimeMethodAnnotation
        public void onTabActivated(TabActivatedEvent e) {
            // Activation of any tab, not only the tracked one, fades out a spinner that isn't
            // STATIC.
            if (state == SpinnerState.STATIC) return;
            startFadeOut();
        }

        @RuntimeMethodAnnotation
        public void onTabNavigated(TabNavigatedEvent e) {
            if (state == SpinnerState.STATIC) return;
            // Only checks whether the event's tab is committed, whichever tab it is.
            if (e.tab.isCommitted()) startFadeOut();
        }

        @RuntimeMethodAnnotation
        public void onTabLoadingChanged(TabLoadingStateChangedEvent e) {
            // The tracked tab finishing its load ends the spin; startFadeOut ignores this when the
            // spinner is already idle or settling to idle.
            if (!e.loading && e.tab == tab) startFadeOut();
        }
    }

    /**
     * Stroke width as a fraction of spinnerSize; 0.0625 gives a 6.25 pixel stroke for a 100 pixel
     * spinner.
     */
    public float strokeRatio = 0.125f/2f;
    /**
     * Fraction of the diameter given to the arc box, passed to setGeometry as arcFrac.
     */
    public float arcRatio = 0.525f;
    public boolean showArc = true;
    public final SpinnerRenderer renderer = new SpinnerRenderer();
    public float arcSpan = 0.75f; // Span of the arc in fraction of the circle's circumference
    public float minSweep = 0.5f; // Sweep phase the spin starts from
    public float angleOffset; // Rotation offset of the arc, in degrees

    /**
     * Angle in degrees at which the pulling arc ends and the triangle points; onDraw advances it
     * while spinning.
     */
    public float startAngle;

    // States for animation and rotation
    public boolean isSpinning;
    /**
     * When true, onDraw paints a shadow disc and, inside it, a background disc one pixel smaller.
     */
    public boolean drawBackground;
    /**
     * settleAnimator runs the 250 ms move or fade between states, and fadeAnimator shrinks the
     * triangle while the spin starts; both report back through this view's listener methods.
     */
    public ValueAnimator settleAnimator, fadeAnimator;
    public int spinnerSize;
    public int pullDistance; // Distance of the pull motion, offset from the base offset
    public int baseOffset; // Offset of the spinner before any pull
    public int currentOffset; // Offset currently applied to the spinner bounds
    public int maxPullDistance; // Map this distance to [0, 1] for progress
    /**
     * Pull distance divided by maxPullDistance, with no upper cap; readers that need [0, 1] use
     * clampedProgress.
     */
    public float pullProgress;
    /**
     * Sweep phase in [0, 1) that onDraw passes to drawSpinner.
     */
    public float spinPosition;
    /**
     * Animation clock time of the last onDraw, used to advance the spin by elapsed time.
     */
    public long lastFrameTime;
    public float offsetScale; // Map pullDistance to the correct extra offset

    // Current pull state; 4 and 5 animate towards 0 and 2
    public int pullState;
    public int pullBudget; // Overscroll pulled so far
    public SpinnerState state;

    // Whether to stop spinning once the arc crosses its rest position
    public boolean sweeping;
    public final SweepState sweepState = new SweepState();
    public final TabListener tabListener = new TabListener();

    public PullSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Resource defaults come first so that attributes given in the layout can override them.
        spinnerSize = getResources().getDimensionPixelSize(R.dimen.pull_refresh_default_size);

        renderer.backgroundColor = ContextCompat.getColor(getContext(), R.color.pull_refresh_bg);
        renderer.barColor = ContextCompat.getColor(getContext(), R.color.pull_refresh_bar);
        renderer.shadowColor = ContextCompat.getColor(getContext(), R.color.pull_refresh_shadow);

        if (attrs != null) {
            // Each lookup keeps the current value when the attribute at that index of
            // StyleableAttrs.PullSpinner is absent.
            TypedArray theme = context.obtainStyledAttributes(attrs, StyleableAttrs.PullSpinner);
            renderer.ringColor = theme.getColor(8, renderer.ringColor);
            renderer.fillColor = theme.getColor(4, renderer.fillColor);
            renderer.barColor = theme.getColor(1, renderer.barColor);
            spinnerSize = theme.getDimensionPixelSize(5, spinnerSize);
            angleOffset = theme.getFloat(0, angleOffset);
            arcSpan = theme.getFloat(6, arcSpan);
            minSweep = theme.getFloat(7, minSweep);
            showArc = theme.getBoolean(9, showArc);
            strokeRatio = theme.getFloat(3, strokeRatio);
            arcRatio = theme.getFloat(2, arcRatio);
            theme.recycle();
        }

        // Starts hidden; setProgress makes the view visible once progress rises above zero.
        setVisibility(INVISIBLE);
        setWillNotDraw(false);
        pullProgress = 0f;
    }

    public static float easeInOutCubic(float time) {
        // Folds the input around 0.5 so the curve is symmetric: 0 gives 0, 0.25 gives 0.5, 0.5
        // gives 1, 0.75 gives 0.5 and 1 gives 0.
        time = (time > 0.5f ? 1 - time : time) * 2;
        time *= 2;
        return time < 1 ? 0.5f*time*time*time : 0.5f*((time-=2)*time*time + 2);
    }

    public static float normalizeAngle(float angle) {
        // Java's % keeps the sign of the dividend, so 370 becomes 10 but -30 stays -30.
        return (float) ((double) angle % 360.0);
    }

    public final float clampedProgress() {
        return Math.min(1f, pullProgress);
    }

    /**
     * Handle overscroll from the custom scroller. Only consumes it when it's time to coast
     * over the pull spinner.
     */
    public int consumeOverscroll(int by) {
        // Outside state 1 nothing is consumed and negative overscroll is dropped, so only positive
        // amounts pass through.
        if (pullState != 1) return Math.max(0, by);
        if (by <= 0) {
            // View was scrolled up. Fill up the pull budget.
            pullBudget -= by;
            by = 0;
        } else {
            // We're going down. De-fill the pull budget.
            if (pullBudget > 0) {
                // With a budget of 30 and by of 50, 30 is taken, the budget drops to 0 and 20 is
                // returned to the caller.
                int used = Math.min(by, pullBudget);
                pullBudget -= used;
                by -= used;
            }
        }
        // Moves the spinner and updates the progress from the new budget; the return value is what
        // the scroller still applies.
        if (pullState == 1) applyOffset(pullBudget);
        return by;
    }

    /**
     * Consumes scrolling relative to the last caught position and returns the resulting position.
     */
    public int consumeScroll(int position, int lastCaughtPosition) {
        // Position 100 with last caught 120 gives -20, which state 1 absorbs, so 120 is returned
        // and the content stays put.
        return lastCaughtPosition + consumeOverscroll(position - lastCaughtPosition);
    }

    public final int getBaseState() {
        switch (pullState) {
            case 4: return 0;
            case 5: return 2;
            default: return pullState;
        }
    }

    public final int exactMeasureSpec(int measureSpec, int desiredSize) {
        final int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        // The result is always EXACTLY: an exact spec passes through, AT_MOST caps the desired
        // size (at most 40 with desired 56 gives exactly 40), and UNSPECIFIED takes the desired
        // size.
        if (specMode == MeasureSpec.EXACTLY)
            result = measureSpec;
        else {
            int resolved = desiredSize;
            if (specMode == MeasureSpec.AT_MOST)
                resolved = Math.min(MeasureSpec.getSize(measureSpec), resolved);
            result = MeasureSpec.makeMeasureSpec(resolved, MeasureSpec.EXACTLY);
        }
        return result;
    }

    public void startFadeOut() {
        // Nothing is done when the spinner is idle or settling to idle; otherwise transitionTo
        // maps 3 to the settling state 4.
        if (getBaseState() == 0) return;
        transitionTo(3);
    }

    public boolean isReadyToRefresh() {
        // A refresh needs the pull to be active and to have reached at least maxPullDistance.
        return pullState == 1 && pullProgress >= 1f;
    }

    public void setTab(Tab t) {
        if (t == null) {
            tabListener.tab = null;
            tabListener.tabUrl = null;
        } else {
            tabListener.tab = t;
            tabListener.tabUrl = t.getUrl();
        }
    }

    public void setArcColor(int color) {
        renderer.barColor = color;
        invalidate();
    }

    public void setupForRelease(int spinnerCurrentPosition, int appHeight) {
        drawBackground = true;
        // The full pull range is the AppUtils2.getYdpi() value, capped at half the height left
        // over after the spinner.
        int maxPull = (int) (1.0f * AppUtils2.getYdpi());
        maxPull = Math.min((appHeight - spinnerSize) / 2, maxPull);
        // With appHeight 1000, spinnerSize 100 and a getYdpi of 400, maxPull is 400, minPull 50,
        // distancePull 150 and offsetScale 0.375, so a full 400 pixel pull moves the spinner down
        // 150 pixels.
        int minPull = Math.min(appHeight - spinnerSize, spinnerSize / 2);
        int distancePull = minPull + spinnerSize;
        maxPullDistance = maxPull;
        offsetScale = (float)distancePull / maxPullDistance;
        // The spinner starts one spinner height above the given position.
        setState(SpinnerState.HIDING, spinnerCurrentPosition - spinnerSize);
    }

    public final void setState(SpinnerState newState, int newBaseOffset) {
        if (newBaseOffset != baseOffset) {
            baseOffset = newBaseOffset;
            updateSpinnerPosition();
        }
        state = newState;
        float alpha = 1;
        // HIDING and STATIC are fully opaque; FADING starts at the current clamped progress.
        if (newState == SpinnerState.HIDING || newState == SpinnerState.STATIC) alpha = 1.0f;
        else alpha = clampedProgress();
        setAlpha(alpha);
    }

    /** Sets the pull progress; values of zero or less hide the spinner. */
    public void setProgress(float progress) {
        // While idle only a STATIC spinner may show, so any other progress is forced to 0.
        if (pullState == 0 && state != SpinnerState.STATIC) progress = 0;
        // An unchanged value returns early and skips the visibility and alpha updates.
        if (pullProgress == progress) return;
        pullProgress = progress;
        if (progress <= 0) setVisibility(INVISIBLE);
        else {
            setVisibility(VISIBLE);
            invalidate();
        }
        // While a FADING spinner settles, the animated progress also drives the alpha, so it fades
        // as the progress drops.
        boolean consume = state == SpinnerState.FADING && (pullState == 5 || pullState == 4);
        if (consume) setAlpha(clampedProgress());
    }

    public final void applyOffset(int offset) {
        pullDistance = offset;
        updateSpinnerPosition();
        // An offset of 200 with maxPullDistance 400 gives 0.5; negative offsets and a zero range
        // give 0, and values above 1 are kept.
        float progress = maxPullDistance != 0 ? Math.max(0f, offset / (float)maxPullDistance) : 0f;
        setProgress(progress);
    }

    @Override
    public void onAnimationCancel(Animator animation) {}
    @Override
    public void onAnimationRepeat(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        // Setting the finished animator to null before entering the next state makes end callbacks
        // from cancelled or already-handled animators do nothing.
        if (animation == settleAnimator || animation == fadeAnimator) {
            if (animation == settleAnimator) settleAnimator = null;
            else fadeAnimator = null;
            // A fade that ends while a settle is still running leaves the next state to the
            // settle's end, while a settle that ends enters the base state at once.
            if (settleAnimator != null) return;
            enterState(getBaseState());
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (state == SpinnerState.STATIC) return;
        float val = (Float) animation.getAnimatedValue();
        // The animated value is a progress for FADING and a pull distance in pixels otherwise.
        if (state == SpinnerState.FADING) setProgress(val);
        else applyOffset((int) val);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Tab events arrive only while the view is attached; edit mode skips the bus.
        if (!isInEditMode()) EventBus.register(tabListener);
    }

    @Override
    public void onDetachedFromWindow() {
        if (!isInEditMode()) EventBus.unregisterQuietly(tabListener);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getVisibility() != VISIBLE) return;
        long frameTime = AnimationUtils.currentAnimationTimeMillis();
        // Elapsed time since the previous frame drives the spin, so its speed does not depend on
        // the frame rate.
        long deltaT = frameTime - lastFrameTime;
        lastFrameTime = frameTime;
        if (drawBackground) {
            renderer.paint.setColor(renderer.shadowColor);
            float radius = renderer.diameter / 2f;
            canvas.drawCircle(renderer.bounds.left + radius, renderer.bounds.top + radius, radius,
                    renderer.paint);
            // Shrinking by one pixel leaves the shadow as a one pixel rim; the inset is undone
            // afterwards so later drawing uses the original bounds.
            renderer.bounds.inset(1, 1);
            radius = radius - 1f;
            renderer.paint.setColor(renderer.backgroundColor);
            canvas.drawCircle(renderer.bounds.left + radius, renderer.bounds.top + radius, radius,
                    renderer.paint);
            renderer.bounds.inset(-1, -1);
        }
        if (isSpinning) {
            // Advance the rotation and the sweep phase by the elapsed time
            startAngle = normalizeAngle(0.18f * deltaT * 360f / 1000f + startAngle);
            // The rotation gains 0.18 turns (64.8 degrees) per second and the phase 0.72 per
            // second; a 16 ms frame adds about 1.04 degrees and 0.0115.
            spinPosition = (deltaT * 0.72f / 1000f + spinPosition) % 1f;
            renderer.drawSpinner(canvas, startAngle, spinPosition);
            // While the start-up fade runs, the triangle shrinks with the animated value as it
            // goes from 1 to 0.
            if (fadeAnimator != null && fadeAnimator.isRunning()) {
                Float alpha = (Float) fadeAnimator.getAnimatedValue();
                renderer.drawTriangle(canvas, startAngle, alpha);
            }
            if (sweeping) {
                // Check whether the angle and the sweep crossed their rest positions since the last frame
                float angle = startAngle, sweep2 = spinPosition;
                float limitAngle = angleOffset, limitSweep = minSweep;
                // A position already within 18 degrees or 0.05 of its rest value counts as reached
                // without any crossing check.
                boolean angleReached = Math.abs(limitAngle - angle) < 18f,
                        sweepReached = Math.abs(limitSweep - sweep2) < 0.05f;
                if (!angleReached) {
                    float crossAngle = angle;
                    // The angle wrapped around 360 degrees since the last frame
                    if (angle < sweepState.lastStart) {
                        // With lastStart 350, angle 5 and a rest angle of 0, the values become 365
                        // and 360, so crossed(350, 365, 360) is true.
                        crossAngle += 360;
                        limitAngle += 360;
                    }
                    angleReached = sweepState.crossed(sweepState.lastStart, crossAngle, limitAngle);
                }
                if (!sweepReached) {
                    sweepReached = sweepState.crossed(sweepState.lastEnd, sweep2, limitSweep);
                }
                // Only the checks that clipMode requires can cause a miss.
                boolean missed = (sweepState.clipMode.clipAngle && !angleReached) ||
                        (sweepState.clipMode.clipSweep && !sweepReached);
                boolean shouldBreak = false;
                if (!missed) {
                    if (sweepState.pendingCross) {
                        // Already counted this crossing
                        sweepState.lastStart = angle;
                        sweepState.lastEnd = sweep2;
                    } else {
                        --sweepState.crossCount;
                        sweepState.pendingCross = true;
                        if (sweepState.crossCount == 0) {
                            shouldBreak = true;
                            sweepState.pendingCross = false;
                            sweepState.clipMode = ArcMode.BOTH;
                            sweepState.crossCount = 0;
                            sweepState.lastStart = 0;
                            sweepState.lastEnd = 0;
                        }
                    }
                } else {
                    // A miss clears the pending flag so the next crossing counts, and records the
                    // positions for the next check.
                    sweepState.pendingCross = false;
                    sweepState.lastStart = angle;
                    sweepState.lastEnd = sweep2;
                }
                if (shouldBreak) {
                    // transitionTo maps 3 to the settling state 4, which animates the spinner
                    // away.
                    transitionTo(3); // fadingOut
                    transitionTo(0); // zero out
                }
            }
            // Keeps frames coming for as long as the spinner spins.
            invalidate();
        } else {
            // Pulling: the arc follows the pull progress
            startAngle = pullProgress * 120f + 240f + angleOffset;
            // Alpha stays at half up to progress 0.875 and reaches full at 1; progress 0.9 gives
            // 0.6, or alpha 153.
            float alphaFraction = Math.max(0.5f, (clampedProgress() - 0.75f) * 4);
            int alpha = (int) (alphaFraction * 255);
            int saveCount = 0;
            if (alpha < 255) {
                // A layer is made only when the spinner is partly transparent, so a full pull
                // draws straight to the canvas.
                saveCount = canvas.saveLayerAlpha(renderer.bounds, alpha, Canvas.ALL_SAVE_FLAG);
            }
            renderer.drawFill(canvas);
            renderer.drawRing(canvas);
            float arcSweep = arcSpan * 360f;
            // The arc covers arcSpan of the circle and ends at startAngle, where the triangle is
            // drawn; 0.75 gives 270 degrees.
            renderer.drawArc(canvas, normalizeAngle(360f + startAngle - arcSweep), arcSweep);
            if (showArc) {
                renderer.drawTriangle(canvas, startAngle, clampedProgress());
            }
            // restoreToCount needs the layer's save count, which is set only when a layer was
            // made.
            if (saveCount >= 1) {
                canvas.restoreToCount(saveCount);
            }
        }
    }

    @Override
    public void onLayout(boolean xChange, int left, int top, int right, int bottom) {
        super.onLayout(xChange, left, top, right, bottom);
        final int paddingH = this.getPaddingLeft() + this.getPaddingRight();
        final int paddingV = this.getPaddingTop() + this.getPaddingBottom();

        final int midW = getWidth() - paddingH;
        final int midH = getHeight() - paddingV;
        // The horizontal position comes from StringUtils.centered, given the content width, the
        // spinner size and the left padding.
        int x = StringUtils.centered(midW, spinnerSize, 2, getPaddingLeft());
        int y;
        if (state == SpinnerState.STATIC) {
            // STATIC centers the spinner vertically in the content area; other states place its
            // top at currentOffset below the padding.
            y = getPaddingTop() + (midH - spinnerSize) / 2;
        } else {
            y = getPaddingTop() + currentOffset;
        }
        // The renderer keeps these bounds and draws into them on the next onDraw call.
        renderer.setGeometry(x, y, x + spinnerSize, y + spinnerSize,
                spinnerSize, strokeRatio * spinnerSize, arcRatio);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for the spinner plus padding in each direction; exactMeasureSpec lets an exact or
        // maximum size from the parent win.
        int width = exactMeasureSpec(widthMeasureSpec, spinnerSize + getPaddingLeft() + getPaddingRight());
        int height = exactMeasureSpec(heightMeasureSpec, spinnerSize + getPaddingTop() + getPaddingBottom());
        super.onMeasure(width, height);
    }
    public void showStatic(boolean doBackground) {
        // STATIC lets setProgress accept 1 even while the pull state is idle.
        setState(SpinnerState.STATIC, 0);
        drawBackground = doBackground;
        setProgress(1);
        setVisibility(VISIBLE);
    }

    public void transitionTo(int newState) {
        // Once spinning or settling toward a spin, only a fade out can change the state.
        if (getBaseState() == 2 && newState != 3) return;
        if (pullState == newState) return;

        // Requests for 0, 2 and 3 become the settling states that animate toward them, while 1 is
        // entered directly.
        switch (newState) {
            case 0:
                newState = 4;
                break;
            case 2:
                newState = 5;
                break;
            case 3:
                newState = 4;
                break;
            default:
                break;
        }

        // Checked again after mapping, since state 4 receiving a request for 0 or 3 is already
        // where it would go.
        if (pullState == newState) return;
        if (newState != 5) {
            tabListener.tab = null;
            tabListener.tabUrl = null;
        }
        // Leaving the pull drops the overscroll budget so the next pull starts from zero.
        if (pullState == 1) pullBudget = 0;
        enterState(newState);
    }

    public void requestTransition(int newState) {
        // A new pull from idle is refused while PullRefreshSettings reports pull to refresh as
        // disabled; other transitions pass.
        if (pullState == 0 && !PullRefreshSettings.instance.enabled) {
            return;
        }
        transitionTo(newState);
    }

    public final void enterState(int newState) {
        // The field is cleared before cancel so that the cancel's end callback matches no animator
        // and is ignored.
        if (settleAnimator != null) {
            Animator temp = settleAnimator;
            settleAnimator = null;
            temp.cancel();
        }
        // Sweep tracking carries over only into state 2, where the spin goes on.
        if (newState != 2) {
            sweeping = false;
            sweepState.pendingCross = false;
            sweepState.clipMode = ArcMode.BOTH;
            sweepState.crossCount = 0;
            sweepState.lastStart = sweepState.lastEnd = 0;
        }
        pullState = newState;
        switch (newState) {
            case 0:
                isSpinning = false;
                return;
            case 1:
                isSpinning = false;
                return;
            case 2:
                return;
            case 3:
                return;
            case 4:
            case 5:
                break;
            default:
                return;
        }

        // Set the end points
        float start = 0, end = 0;
        SpinnerState mode = SpinnerState.FADING;
        switch (pullState) {
            case 4:
                // A FADING spinner animates its progress down to 0; otherwise the pull distance
                // slides back to 0.
                if (state == mode) start = clampedProgress();
                else start = pullDistance;
                end = 0;
                break;
            case 5:
                isSpinning = true;
                spinPosition = minSweep;
                if (state == mode) {
                    fadeAnimator = null;
                } else {
                    // Fade the triangle out over the rest of the current sweep cycle
                    fadeAnimator = ValueAnimator.ofFloat(1, 0);
                    // The duration is the time onDraw takes to move the phase from minSweep to 1
                    // at 0.72 per second; with minSweep 0.5 that is about 694 ms.
                    double time = 1 - spinPosition;
                    time *= 1388.8888336994053;
                    fadeAnimator.setDuration((long) time);
                    fadeAnimator.addListener(this);
                    fadeAnimator.start();
                }
                if (state == mode) {
                    start = clampedProgress();
                    end = 1;
                } else {
                    start = pullDistance;
                    end = maxPullDistance;
                    if (state == SpinnerState.STATIC) {
                        startAngle = pullProgress * 120f + 240f + angleOffset;
                        // Restarting the clock keeps the first spinning frame from seeing a large
                        // elapsed time, and the start angle continues from the pulled arc.
                        lastFrameTime = AnimationUtils.currentAnimationTimeMillis();
                    }
                }
                break;
        }
        invalidate();
        // With nothing to animate and no fade, the base state is entered at once, so state 4 with
        // pullDistance already 0 goes straight to 0; with a fade, the fade's end callback does it.
        if (start == end) {
            if (fadeAnimator == null) enterState(getBaseState());
            return;
        }
        settleAnimator = ValueAnimator.ofFloat(start, end);
        // Each update feeds onAnimationUpdate, and the end enters the base state through
        // onAnimationEnd.
        settleAnimator.setDuration(250);
        settleAnimator.addListener(this);
        settleAnimator.addUpdateListener(this);
        settleAnimator.start();
    }

    public final void updateSpinnerPosition() {
        // baseOffset -100, pullDistance 200 and offsetScale 0.375 give -25, so from currentOffset
        // -100 the bounds move down 75.
        int newOffset = baseOffset + (int) (pullDistance * offsetScale);
        int dist = newOffset - currentOffset;
        // The bounds are shifted by the difference rather than set, which keeps the position from
        // onLayout; currentOffset must follow every shift for the next delta.
        renderer.bounds.offset(0, dist);
        renderer.arcBounds.offset(0, dist);
        invalidate();
        currentOffset = newOffset;
    }
}
