/*
 * Draws a temporary full-screen overlay showing a round icon that plays a queue of animation
 * phases: a pop and move, an optional spinner, then either a flight into the anchor view or a fade
 * in place, and finally removal. show works out the dock point and attaches the view, and the
 * constructor starts the first phase. onDraw renders the current animator frame and starts the
 * next phase once that animator stops, so phases advance only while the view keeps drawing.
 * Callers steer the queue through the returned weak listener. A modal cancel ends everything
 * early, and finish detaches the view and updates the sheet's download bookkeeping.
 */
package unnamed;

import static android.animation.PropertyValuesHolder.ofFloat;
import static android.animation.PropertyValuesHolder.ofInt;
import static android.animation.PropertyValuesHolder.ofKeyframe;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static java.lang.Math.pow;

import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.ShowDownloadsOperation;
import com.opera.android.custom_views.PullSpinner;
import com.opera.android.downloads.DownloadIconClickEvent;
import com.opera.android.toasts.Toaster;
import com.opera.mini.pro.R;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import androidx.core.content.ContextCompat;

public class DownloadIconView extends View implements ModalState.Listener {

    /**
     * Handed out by show so callers can reshape the phase queue without keeping the view alive;
     * once finish clears the reference, both callbacks return immediately.
     */
    public static class WeakAnimationListener implements AnimationEventListener {

        public final WeakReference<DownloadIconView> ref;

        public WeakAnimationListener(DownloadIconView instance) {
            ref = new WeakReference<>(instance);
        }

        @Override
        public void onSpinFinished() {
            DownloadIconView icon = ref.get();
            if (icon == null) {
                return;
            }

            // If the spinner is the running phase, its animator is stopped and the next phase
            // starts at once; otherwise Spinning is dropped from the queue so it is skipped when
            // Moving ends. After advancePhase has already popped the head, this remove finds
            // nothing.
            AnimationPhase phase = AnimationPhase.Spinning;
            if (icon.phases.getFirst() == phase) {
                icon.animator.cancel();
                icon.advancePhase();
            }
            icon.phases.remove(phase);
        }

        @Override
        public void onDocking() {
            DownloadIconView icon = ref.get();
            if (icon == null) {
                return;
            }

            // A pending Docking becomes Disappearing, so the icon fades in place instead of flying
            // to dockCenter. If Docking is already the running head, the flight continues, but the
            // Gone step then sees Disappearing and skips the anchor pulse.
            int idx = icon.phases.indexOf(AnimationPhase.Docking);
            if (idx >= 0) {
                icon.phases.set(idx, AnimationPhase.Disappearing);
            }
        }
    }

    public final ViewGroup parent;

    public enum AnimationPhase {
        Initial,
        Moving,
        Spinning,
        Disappearing,
        Docking,
        Gone
    }

    /**
     * The head is the phase whose animator is running. The queue starts as Initial, Moving,
     * Spinning, Docking, Gone, and advancePhase pops the head before reading the new one.
     */
    public final LinkedList<AnimationPhase> phases;

    public final Drawable icon;

    public final RectF iconBounds;

    /**
     * onDraw overwrites this every frame with the animated x and y, so it holds the icon's current
     * center. Later phases start from it, and isInsideIcon hit-tests against it.
     */
    public final PointF startCenter;

    public final PointF endCenter;

    public final PointF dockCenter;

    public final BooleanCallbacks host;

    public final DismissListener listener;

    public final float radius;

    public final int color;

    public final View anchorView;

    public final Paint paint;

    public final Drawable shadow;
    /**
     * Set by an ACTION_DOWN within the circle; a click fires only if the ACTION_UP also lands
     * inside.
     */
    public boolean touchInside = false;
    public float shadowOffsetY;

    /**
     * Null after the final phase or a modal cancel, and onDraw draws nothing while it is null.
     */
    public ValueAnimator animator;

    /**
     * Set only during the Spinning phase; advancePhase clears it when leaving that phase.
     */
    public PullSpinner.SpinnerRenderer spinner;

    /**
     * Parameters animated by {@link #animator}.
     */
    public int alpha;
    public float scale;

    public OnTouchListener touchListener = this::onTouch;
    public WeakAnimationListener callbacks = new WeakAnimationListener(this);

    public DownloadIconView(ViewGroup parent, Drawable icon, PointF center, PointF endCenter, PointF dockCenter,
                             View anchorView, float radius, int color, BooleanCallbacks host, DismissListener listener) {
        super(parent.getContext());
        this.host = host;
        this.listener = listener;
        this.parent = parent;
        phases = new LinkedList<>();
        phases.addLast(AnimationPhase.Initial);
        phases.addLast(AnimationPhase.Moving);
        phases.addLast(AnimationPhase.Spinning);
        phases.addLast(AnimationPhase.Docking);
        phases.addLast(AnimationPhase.Gone);

        int shadowColor = ContextCompat.getColor(getContext(), R.color.dark_overlay);
        float shadowSize = getResources().getDimension(R.dimen.icon_animator_shadow_blur);
        this.shadow = BitmapUtils.createShadow(getResources(), shadowColor, radius, shadowSize);
        shadowOffsetY = getResources().getDimension(R.dimen.icon_animator_shadow_y_offset);

        // mutate gives this view its own drawable state instead of one shared with other drawables
        // from the same resource.
        this.icon = icon.mutate();
        iconBounds = new RectF(icon.getBounds());

        // The points are copied so the caller's objects are not moved when startCenter is
        // rewritten every frame.
        this.startCenter = new PointF(center.x, center.y);
        this.endCenter = new PointF(endCenter.x, endCenter.y);
        this.dockCenter = new PointF(dockCenter.x, dockCenter.y);

        this.anchorView = anchorView;
        this.radius = radius;
        this.color = color;

        this.paint = new Paint();
        paint.setAntiAlias(true);

        // Pops Initial and starts the Moving animator.
        advancePhase();

        ((SheetController) host).listeners.addListener(this);
        // The view is full size, so this listener sees every touch over the root, not only touches
        // on the icon. The modal registration above is undone in finish.
        setOnTouchListener(touchListener);
    }

    public static AnimationEventListener show(
            ViewGroup root,
            Drawable icon,
            PointF center,
            PointF endCenter,
            View anchorView,
            float radius,
            int color,
            BooleanCallbacks host,
            DismissListener listener) {
        // Converts the anchor's window bounds into root coordinates. For example, a root at (0,
        // 80) and an anchor at (300, 90, 348, 138) give (300, 10, 348, 58) and a dock center of
        // (324, 34).
        Rect bounds = ViewUtils.getBoundsInWindow(root);
        Rect dockBounds = ViewUtils.getBoundsInWindow(anchorView);
        dockBounds.offset(-bounds.left, -bounds.top);
        PointF dockCenter = new PointF(dockBounds.exactCenterX(), dockBounds.exactCenterY());

        DownloadIconView icn = new DownloadIconView(root, icon, center, endCenter, dockCenter,
                anchorView, radius, color, host, listener);

        root.addView(icn, new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));

        return icn.callbacks;
    }

    @Override
    public void onModalChanged(boolean cancel) {
        // The animator is nulled before finish so onDraw stops drawing and no further phase
        // starts.
        if (cancel) {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            finish();
        }
    }

    public final boolean isInsideIcon(float x, float y) {
        // Compares squared distances, so points on the edge count as inside. With center (100,
        // 100) and radius 20, the point (112, 116) gives 144 + 256 = 400 and is inside.
        boolean isInRadiusX = pow(x - startCenter.x, 2.0)
                + pow(y - startCenter.y, 2.0)
                <= pow(radius, 2.0);
        return isInRadiusX;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isInsideIcon(event.getX(), event.getY())) {
                touchInside = true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // performClick runs on every ACTION_UP; the downloads events fire only when both down
            // and up were inside the circle.
            v.performClick();
            if (touchInside && isInsideIcon(event.getX(), event.getY())) {
                EventBus.dispatchEvent(new ShowDownloadsOperation(null));
                EventBus.dispatchEvent(new DownloadIconClickEvent());
            }
            touchInside = false;
        }
        // Returning true for every event makes this view claim all gestures that reach it,
        // including those outside the circle.
        return true;
    }

    public final void advancePhase() {
        // The popped phase is kept so the Gone case can tell whether the icon arrived by docking.
        AnimationPhase current = phases.removeFirst();

        ValueAnimator next = null;

        if (current == AnimationPhase.Spinning) {
            spinner = null;
        }

        // Each phase animator carries alpha, scale, x and y, because onDraw unboxes all four every
        // frame. Gone leaves next null, which ends the sequence through finish.
        switch (phases.getFirst()) {
            case Moving:
                PointF center = startCenter;
                PointF toCenter = endCenter;

                // Alpha stays at 255 and is included only so onDraw can read it.
                PropertyValuesHolder ph1 = ofInt("alpha", 255, 255);
                // Scale pops to 1.5 by a quarter of the run and settles back to 1 by 60 percent.
                PropertyValuesHolder ph2 = ofKeyframe("scale",
                        Keyframe.ofFloat(0f, 1f),
                        Keyframe.ofFloat(0.25f, 1.5f),
                        Keyframe.ofFloat(0.6f, 1f),
                        Keyframe.ofFloat(1f, 1f)
                );
                ph2.setEvaluator(new InterpolatedFloatEvaluator(Interpolators2.OVERSHOOT));
                // Position holds still for the first 60 percent and then reaches endCenter within
                // the last 400 ms of the 1000 ms run. x decelerates while y accelerates, so the
                // path curves.
                PropertyValuesHolder ph3 = ofKeyframe("x",
                        Keyframe.ofFloat(0.0f, center.x),
                        Keyframe.ofFloat(0.6f, center.x),
                        Keyframe.ofFloat(1.0f, toCenter.x)
                );
                ph3.setEvaluator(new InterpolatedFloatEvaluator(Interpolators2.DECELERATE));
                PropertyValuesHolder ph4 = ofKeyframe("y",
                        Keyframe.ofFloat(0.0f, center.y),
                        Keyframe.ofFloat(0.6f, center.y),
                        Keyframe.ofFloat(1.0f, toCenter.y)
                );
                ph4.setEvaluator(new InterpolatedFloatEvaluator(Interpolators2.ACCELERATE));

                next = ValueAnimator.ofPropertyValuesHolder(ph1, ph2, ph3, ph4);
                next.setDuration(1000);
                next.setInterpolator(Interpolators2.STANDARD);
                break;
            case Spinning:
                spinner = new PullSpinner.SpinnerRenderer();

                // The geometry is centered on the origin because onDraw has already translated the
                // canvas to the icon center.
                float diameter = 2 * radius;
                float thickness = getResources().getDimension(R.dimen.icon_animator_spinner_bar_thickness);

                spinner.ringColor = color;
                spinner.barColor = Color.WHITE;
                spinner.setGeometry(-radius, -radius, radius, radius, diameter, 2 * thickness, 1f);

                // Enlarges the shadow by the bar thickness; with radius 24 and thickness 4, the
                // factor is 28 / 24, about 1.17.
                float shadowScale = (radius + thickness) / radius;
                // Position holds at the current center. Over 2000 ms, angle runs from 0 to 129.6
                // and progress from 0 to 1.44. onDraw takes progress % 1, so progress wraps once
                // and ends at 0.44.
                center = startCenter;
                next = ValueAnimator.ofPropertyValuesHolder(
                        ofInt("alpha", 255, 255),
                        ofFloat("scale", 1f, 1f),
                        ofFloat("x", center.x, center.x),
                        ofFloat("y", center.y, center.y),
                        ofFloat("angle", 0, 720 * 0.18f),
                        ofFloat("progress", 0, 8 * 0.18f),
                        ofFloat("shadow_scale", shadowScale, shadowScale)
                );
                next.setDuration(2000);
                next.setInterpolator(Interpolators2.STANDARD);
                break;
            case Disappearing:
                // Fades and shrinks to nothing in place over 250 ms.
                ph1 = ofInt("alpha", 255, 0);
                ph1.setEvaluator(new InterpolatedIntEvaluator(Interpolators2.ACCELERATE));
                ph2 = ofFloat("scale", 1f, 0f);
                ph2.setEvaluator(new InterpolatedFloatEvaluator(Interpolators2.ACCELERATE));
                ph3 = ofFloat("x", startCenter.x, startCenter.x);
                ph3.setEvaluator(new InterpolatedFloatEvaluator(Interpolators2.ACCELERATE));
                ph4 = ofFloat("y", startCenter.y, startCenter.y);
                ph4.setEvaluator(new InterpolatedFloatEvaluator(Interpolators2.ACCELERATE));

                next = ValueAnimator.ofPropertyValuesHolder(ph1, ph2, ph3, ph4);
                next.setDuration(250);
                next.setInterpolator(Interpolators2.STANDARD);
                break;
            case Docking:
                // Fades and shrinks while flying from the current center to the dock point over
                // 250 ms.
                center = startCenter;
                toCenter = dockCenter;

                ph1 = ofInt("alpha", 255, 0);
                ph1.setEvaluator(new InterpolatedIntEvaluator(Interpolators2.ACCELERATE));
                ph2 = ofFloat("scale", 1f, 0f);
                ph2.setEvaluator(new InterpolatedFloatEvaluator(Interpolators2.ACCELERATE));
                ph3 = ofFloat("x", center.x, toCenter.x);
                ph3.setEvaluator(new InterpolatedFloatEvaluator(Interpolators2.ACCELERATE));
                ph4 = ofFloat("y", center.y, toCenter.y);
                ph4.setEvaluator(new InterpolatedFloatEvaluator(Interpolators2.ACCELERATE));

                next = ValueAnimator.ofPropertyValuesHolder(ph1, ph2, ph3, ph4);
                next.setDuration(250);
                next.setInterpolator(Interpolators2.STANDARD);
                break;
            case Gone:
                // The anchor pulses to 1.25 only when the icon actually docked, not after
                // Disappearing.
                if (current == AnimationPhase.Docking) {
                    anchorView.animate()
                            .scaleX(1.25f)
                            .scaleY(1.25f)
                            .setDuration(200)
                            .setInterpolator(Interpolators2.OVERSHOOT)
                            .withEndAction(new ScaleAnimationRunnable(this))
                            .start();
                }
                break;
            default:
                throw new IllegalStateException("should never happen");
        }

        // A null animator means the queue is used up. Otherwise invalidate triggers the draw that
        // keeps frames coming.
        animator = next;
        if (animator == null) {
            finish();
        } else {
            animator.start();
            invalidate();
        }
    }

    public final void finish() {
        ((SheetController) host).listeners.remove(this);
        // Turns any later onSpinFinished or onDocking call into a no-op.
        callbacks.ref.clear();

        // Removal is posted because finish can be reached from onDraw through advancePhase, so the
        // view leaves its parent after the draw pass instead of during it.
        post(new Runnable() {
            @Override
            public void run() {
                parent.removeView(DownloadIconView.this);
            }
        });

        // With a listener present, toasts are re-enabled and this flight is removed from
        // iconFlights and from the sheet. The start toast is shown unless the download has already
        // completed.
        if (listener != null) {
            DownloadConfirmationListener sheetListener = (DownloadConfirmationListener) listener;
            EventBus.dispatchEvent(new Toaster.Enabler(true));
            AppContext.getDownloadManager().iconFlights.remove(sheetListener.sheet.iconAnimation);
            sheetListener.sheet.iconAnimation = null;
            DownloadStarter starter = sheetListener.sheet.sheetModel;
            if (starter.download.state != DownloadItem.DownloadState.COMPLETED) {
                starter.showStartToast();
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (animator == null){
            return;
        }

        // These are read before any phase switch, so the next phase's animator starts from where
        // this one stopped, since its start values come from startCenter.
        alpha = (int) animator.getAnimatedValue("alpha");
        scale = (float) animator.getAnimatedValue("scale");
        startCenter.x = (float) animator.getAnimatedValue("x");
        startCenter.y = (float) animator.getAnimatedValue("y");

        // Drawing drives the phases: while the animator runs the view invalidates itself, and once
        // it stops the next phase starts here. Later reads (shadow_scale, angle, progress) then
        // come from the new animator, while alpha, scale and position come from the old one's
        // final frame.
        if (animator.isRunning()) {
            invalidate();
        } else {
            advancePhase();
        }

        if (alpha <= 0){
            return;
        }

        final int saved = canvas.save();
        canvas.translate(startCenter.x, startCenter.y);

        canvas.scale(scale, scale);

        if (shadow != null) {
            final int restore = canvas.save();
            canvas.translate(0f, shadowOffsetY);
            // getAnimatedValue returns null for a property the animator lacks, so only the
            // Spinning phase enlarges the shadow.
            Object shadowScale = animator.getAnimatedValue("shadow_scale");
            if (shadowScale != null) {
                canvas.scale((float) shadowScale, (float) shadowScale);
            }

            shadow.setAlpha(alpha);
            shadow.draw(canvas);
            canvas.restoreToCount(restore);
        }

        if (null != spinner) {
            // progress is wrapped into [0, 1), so 1.44 becomes 0.44.
            float angle = PullSpinner.normalizeAngle((float) animator.getAnimatedValue("angle"));
            float progress = (float) animator.getAnimatedValue("progress") % 1f;

            spinner.drawSpinner(canvas, angle, progress);
        }

        if (radius > 0f) {
            paint.setColor(color);
            paint.setAlpha(alpha);
            canvas.drawCircle(0f, 0f, radius, paint);
        }

        // Shifts by half the icon size so a drawable bounded from (0, 0) is centered on the
        // circle.
        canvas.translate(-iconBounds.width() / 2f, -iconBounds.height() / 2f);

        if (alpha < 255) {
            // The icon fades through a layer, and restoreToCount(saved) below pops this layer
            // together with all transforms.
            canvas.saveLayerAlpha(iconBounds, alpha, Canvas.ALL_SAVE_FLAG);
        }

        icon.draw(canvas);
        canvas.restoreToCount(saved);
    }

    public interface AnimationEventListener {
        void onSpinFinished();

        void onDocking();
    }

    public interface DismissListener {
    }
}
