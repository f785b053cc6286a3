/*
 * Draws an animated wave that rises with a progress value, over a base bitmap and under a tinted
 * mask bitmap. The constructor reads styled attributes and starts a background loader that fetches
 * the drawables and hands them to the view on the main thread. onMeasure builds the sized mask and
 * base bitmaps only once pendingLoad is null. setProgress jumps to a value and animateTo animates
 * both progress and wave height. onDraw reads the animators each frame and keeps invalidating
 * itself while progress is animating or between 0 and 1.
 */
package com.opera.android.custom_views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.opera.mini.pro.R;

import unnamed.AppUtils;
import unnamed.ViewUtils;
import unnamed.ContextUtils;
import unnamed.GLDebugProfiler;
import unnamed.Interpolators;
import unnamed.ResultCallback;
import unnamed.StyleableAttrs;
import unnamed.TaskRunner3;
import unnamed.WaveAttributeCallback;

public class WaveView extends StylingView {

    /** Loads the wave, mask and base drawables off the main thread. */
    public class WaveDrawableLoader extends AsyncTask<Void, Void, Void> {

        public final Context context;
        public final TypedArray attributes;
        public final ResultCallback<Boolean> callback;

        public BitmapDrawable waveImage;
        public BitmapDrawable largeMask;
        public Drawable baseImage;
        public Drawable smallOverlayImage;
        public Drawable largeOverlayImage;

        public WaveDrawableLoader(Context context, TypedArray attributes, ResultCallback<Boolean> callback) {
            this.context = context;
            this.attributes = attributes;
            this.callback = callback;
        }

        /**
         * The intrinsic sizes are written straight into the view's fields from the background
         * thread, while the drawables are kept on the loader and copied over in onPostExecute.
         */
        @Override
        public Void doInBackground(Void... params) {
            waveImage = (BitmapDrawable) ContextUtils.getDrawable(context, R.drawable.wave);
            waveWidth = waveImage.getIntrinsicWidth();
            waveHeight = waveImage.getIntrinsicHeight();
            int smallWidth = ((BitmapDrawable) ContextUtils.getDrawable(context, smallMaskRes)).getIntrinsicWidth();
            smallMaskWidth = smallWidth;
            largeMask = (BitmapDrawable) ContextUtils.getDrawable(context, largeMaskRes);
            maskWidth = largeMask.getIntrinsicWidth();
            maskHeight = largeMask.getIntrinsicHeight();
            baseImage = ContextUtils.getDrawable(context, R.drawable.wave_base);
            smallOverlayImage = attributes.getDrawable(1);
            largeOverlayImage = attributes.getDrawable(0);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            waveDrawable = waveImage;
            rawMaskDrawable = largeMask;
            baseSource = baseImage;
            smallOverlay = smallOverlayImage;
            largeOverlay = largeOverlayImage;
            callback.onResult(isCancelled());
        }
    }

    /**
     * drawnWidth and drawnHeight give the size the current mask and base bitmaps were built for,
     * and are 0 when none are built.
     */
    public int drawnWidth;
    public int drawnHeight;
    public int maskWidth;
    public int maskHeight;
    public int smallMaskWidth;
    public int largeMaskRes;
    public int smallMaskRes;

    public BitmapDrawable rawMaskDrawable;
    public BitmapDrawable maskDrawable;
    public BitmapDrawable waveDrawable;
    public BitmapDrawable baseDrawable;
    public Drawable largeOverlay;
    public Drawable smallOverlay;
    public Drawable overlay;
    public Drawable baseSource;
    public final Paint bgPaint = new Paint();
    public final Paint maskPaint = new Paint();
    public final Rect clipRect = new Rect();
    public final ValueAnimator progressAnimator = new ValueAnimator();
    public final ValueAnimator waveAnimator = new ValueAnimator();
    public WaveDrawableLoader pendingLoad;
    /**
     * startTime is the reference for the idle amplitude cycle, and lastProgress is the latest
     * target, used to ignore backward animations.
     */
    public long startTime;
    public float lastProgress;
    public int widthPercent;
    public int heightPercent;
    public int waveWidth;
    public int waveHeight;
    public GLDebugProfiler debugHelper;

    public WaveView(Context context, AttributeSet attrAttributeSet) {
        super(context, attrAttributeSet);
        bgPaint.setColor(ContextUtils.getColor(context, R.color.main_bg));
        smallMaskRes = R.drawable.wave_mask_small;
        largeMaskRes = R.drawable.wave_mask_large;
        // Without an attribute set no loader starts and the mask size stays 0, so the view
        // measures to 0x0 and draws nothing.
        if (attrAttributeSet != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrAttributeSet, StyleableAttrs.WaveView);
            widthPercent = attributes.getInt(3, 0);
            heightPercent = attributes.getInt(2, 0);
            int surfaceColor = ViewUtils.getColorForState2(context, R.color.theme_surface, getDrawableState());
            // The mask is multiplied by the theme surface colour for the current drawable state.
            maskPaint.setColorFilter(new PorterDuffColorFilter(surfaceColor, PorterDuff.Mode.MULTIPLY));
            pendingLoad = new WaveDrawableLoader(context, attributes, new WaveAttributeCallback(this, attributes));
            TaskRunner3.executeOnDefaultSafely(pendingLoad, new Void[0]);
        }
    }

    public final float getWaveAmplitude() {
        if (waveAnimator.isRunning()) {
            return (Float) waveAnimator.getAnimatedValue();
        } else {
            // While idle, the sine goes 0 to 1 to 0 over 5000 ms, so the amplitude swings 0.25 to
            // 0.05 to 0.25; at 2500 ms it is 0.25 - 0.2 = 0.05.
            int period = (int) ((AnimationUtils.currentAnimationTimeMillis() - startTime) % 5000);
            return 0.25f - ((float) Math.sin(period / 5000.0 * Math.PI) * 0.2f);
        }
    }

    public final float getProgress() {
        Float progress = (Float) progressAnimator.getAnimatedValue();
        // Before any value has been set the animator has no animated value, so the progress reads
        // as 0.
        return progress == null ? 0 : progress;
    }

    /**
     * Returns the same instance when the size already matches, otherwise a new filtered, scaled
     * bitmap.
     */
    public final BitmapDrawable scaleDrawable(BitmapDrawable drawable, int width, int height) {
        if (drawable.getIntrinsicWidth() == width && drawable.getIntrinsicHeight() == height) {
            return drawable;
        } else {
            return new BitmapDrawable(getResources(),
                    Bitmap.createScaledBitmap(drawable.getBitmap(), width, height, true));
        }
    }

    public void setProgress(float progress) {
        // Cancel, set a single value, then end makes the animated value jump straight to progress.
        // Cancelling the wave animator returns the amplitude to the idle cycle, which restarts
        // from now.
        progressAnimator.cancel();
        progressAnimator.setFloatValues(progress);
        progressAnimator.end();
        waveAnimator.cancel();
        startTime = AnimationUtils.currentAnimationTimeMillis();
        invalidate();
        lastProgress = progress;
    }

    public void animateTo(float progress, int duration, boolean immediate) {
        // Backward moves are ignored unless immediate.
        if (lastProgress > progress && !immediate) {
            return;
        }
        float currentProgress = getProgress();
        float currentWaveAmplitude = getWaveAmplitude();
        boolean isRunning = progressAnimator.isRunning();
        // The decelerate interpolator is chosen when a progress animation was already running.
        startAnimator(progressAnimator, new float[]{currentProgress, progress}, duration, isRunning);
        // The peak grows with the jump size: going from 0.2 to 0.4 gives 5*0.2 = 1.0, capped at 1,
        // and going from 0.2 to 0.25 gives 0.25. A backward jump is clamped up to 0.25.
        float maxWaveAmplitude = Math.max(0.25f, Math.min(1f, 5f * (progress - currentProgress) * 1f));
        startAnimator(waveAnimator, new float[]{currentWaveAmplitude, maxWaveAmplitude, 0.25f}, duration, isRunning);
        // Setting startTime to the animation's end makes the idle cycle begin at 0.25 there,
        // matching the wave animator's final value.
        startTime = AnimationUtils.currentAnimationTimeMillis() + duration;
        invalidate();
        lastProgress = progress;
    }

    public final void startAnimator(ValueAnimator animator, float[] values, int duration, boolean decelerate) {
        animator.cancel();
        animator.setFloatValues(values);
        animator.setDuration(duration);
        animator.setInterpolator(decelerate ? Interpolators.decelerate : Interpolators.standard);
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn until onMeasure has built both bitmaps.
        if (baseDrawable == null || maskDrawable == null) {
            return;
        }
        if (GLDebugProfiler.enabled) {
            if (debugHelper == null) {
                debugHelper = new GLDebugProfiler("WaveView", this);
            }
            debugHelper.trace();
        }
        float progress = getProgress();
        int slideRange = waveHeight / 2;
        float waveAmplitude = getWaveAmplitude();
        int screenHeight = getHeight();
        // This is the wave's top edge. With height 400, wave height 100, progress 0.5 and
        // amplitude 0.25: 400 - 250 + 50 - 12 = 188. At progress 0 the wave sits below the view,
        // and at 1 it sits above it.
        int position = screenHeight - (int) ((float) (waveDrawable.getIntrinsicHeight() + screenHeight) * progress) + slideRange - (int) (waveAmplitude * slideRange);
        Bitmap baseBitmap = baseDrawable.getBitmap();
        canvas.drawBitmap(baseBitmap, 0, 0, null);
        if (overlay != null) {
            overlay.draw(canvas);
        }
        long time = AnimationUtils.currentAnimationTimeMillis();
        double delta = (double) time;
        // The wave scrolls 0.3 px per ms, and val cycles through [0, 2*waveWidth).
        delta *= 0.3d;
        int waveRange = waveWidth * 2;
        int val = (int) (((long) delta) % waveRange);
        int waveLeft = -val;
        int waveRight = waveLeft + waveRange - waveWidth;
        // Mirrored copy of the wave, drawn only when it overlaps the view
        if (waveRight < drawnWidth || waveRight + waveWidth >= 0) {
            int saved = canvas.save();
            // With the -1 x-scale the mirrored copy extends leftward from here, covering
            // [waveRight, waveRight+waveWidth]. Normal and mirrored tiles alternate over a period
            // of two widths.
            int waveLeftOffset = waveRight + waveWidth;
            canvas.translate(waveLeftOffset, position);
            // The y-scale squashes the wave bitmap vertically by the current amplitude.
            canvas.scale(-1f, waveAmplitude);
            //noinspection ConstantConditions
            canvas.drawBitmap(waveDrawable.getBitmap(), 0, 0, null);
            canvas.restoreToCount(saved);
        }
        // Once the normal tile scrolls fully off to the left, it jumps two widths right. With
        // width 100 and val 150, the mirrored copy covers [-50,50] and the normal copy covers
        // [50,150].
        if (val >= waveWidth) {
            waveLeft += waveWidth * 2;
        }
        int waveRightPosition = waveLeft + waveWidth;
        if (waveLeft < drawnWidth || waveRightPosition >= 0) {
            int saved = canvas.save();
            canvas.translate(waveLeft, position);
            canvas.scale(1f, waveAmplitude);
            //noinspection ConstantConditions
            canvas.drawBitmap(waveDrawable.getBitmap(), 0, 0, null);
            canvas.restoreToCount(saved);
        }
        if (position > 0) {
            // Filling above the wave with the background colour hides the base bitmap there.
            clipRect.set(0, 0, getWidth(), position);
            canvas.drawRect(clipRect, bgPaint);
        }
        canvas.drawBitmap(maskDrawable.getBitmap(), 0, 0, maskPaint);
        // The idle wave keeps scrolling only while progress is strictly between 0 and 1 or
        // animating.
        if (progressAnimator.isRunning() || progress > 0 && progress < 1) {
            invalidate();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        getLayoutParams();
        // The size starts from the mask's intrinsic size and is only ever scaled down.
        int minWidth = maskWidth;
        int minHeight = maskHeight;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (widthPercent > 0) {
            int screenWidth = AppUtils.getScreenWidth();
            width = Math.min(screenWidth * widthPercent / 100, width);
        }
        if (heightPercent > 0) {
            int screenHeight = AppUtils.getScreenHeight();
            height = Math.min(screenHeight * heightPercent / 100, height);
        }
        if (width < minWidth || height < minHeight) {
            // Aspect ratio is kept: a 200x100 mask in 100x100 of space gives scale 0.5 and a size
            // of 100x50, with the float product truncated to int.
            float scale = Math.min((float) width / minWidth, (float) height / minHeight);
            minWidth *= scale;
            minHeight *= scale;
        }
        if (minWidth != drawnWidth || minHeight != drawnHeight) {
            // Drawables can only be built once the loader has finished
            if (pendingLoad == null && minWidth > 0 && minHeight > 0) {
                // The small mask is used whenever the target width fits within the small mask's
                // intrinsic width.
                boolean isSmall = minWidth <= smallMaskWidth;
                if (isSmall) {
                    rawMaskDrawable = (BitmapDrawable) ContextUtils.getDrawable(getContext(), smallMaskRes);
                } else {
                    rawMaskDrawable = (BitmapDrawable) ContextUtils.getDrawable(getContext(), largeMaskRes);
                }
                maskDrawable = scaleDrawable(rawMaskDrawable, minWidth, minHeight);
                if (baseSource instanceof BitmapDrawable) {
                    baseDrawable = scaleDrawable((BitmapDrawable) baseSource, minWidth, minHeight);
                } else if (baseDrawable == null || baseDrawable.getIntrinsicWidth() != minWidth || baseDrawable.getIntrinsicHeight() != minHeight) {
                    Bitmap bitmap = Bitmap.createBitmap(minWidth, minHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    baseSource.setBounds(0, 0, minWidth, minHeight);
                    baseSource.draw(canvas);
                    baseDrawable = new BitmapDrawable(getResources(), bitmap);
                }
                if (smallOverlay != null) {
                    overlay = isSmall ? smallOverlay : largeOverlay;
                    int ow = rawMaskDrawable.getIntrinsicWidth();
                    int bw = overlay.getIntrinsicWidth();
                    int oh = rawMaskDrawable.getIntrinsicHeight();
                    int bh = overlay.getIntrinsicHeight();
                    // The overlay is scaled by the same ratio as the mask: a mask width of 200,
                    // overlay width of 50 and target width of 100 give x = 25.
                    int x = minWidth * bw / ow;
                    int y = minHeight * bh / oh;
                    overlay.setBounds(0, 0, 0 + x, 0 + y);
                }
                drawnWidth = minWidth;
                drawnHeight = minHeight;
            } else {
                // Clearing the size here makes the next measure rebuild once loading finishes, and
                // onDraw draws nothing meanwhile.
                drawnWidth = 0;
                drawnHeight = 0;
                baseDrawable = null;
                maskDrawable = null;
            }
        }
        // The reported size comes from the mask, not from the given specs.
        setMeasuredDimension(minWidth, minHeight);
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            // Invalidating on becoming visible restarts the self-invalidating draw loop.
            invalidate();
        }
        super.setVisibility(visibility);
    }
}
