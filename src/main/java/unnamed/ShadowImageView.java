/*
 * Round image view whose background is a colored oval with a drop shadow. From API 21 the shadow
 * comes from platform elevation. Below that, the constructor uses a ShadowOvalShape drawn on a
 * software layer with a shadow layer and shadowRadius padding on each side, and onMeasure grows
 * the view by twice that radius. Animation start and end callbacks are passed on to an optional
 * listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.animation.Animation;
import android.widget.ImageView;

public class ShadowImageView extends ImageView {
    /**
     * Receives the view's current animation when it starts and ends; null means nobody is told.
     */
    public Animation.AnimationListener animationListener;
    /**
     * 3.5 dp converted to whole pixels; at density 2 this is 7, so before API 21 each measured
     * dimension grows by 14.
     */
    public int shadowRadius;

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (this.animationListener != null) {
            this.animationListener.onAnimationEnd(getAnimation());
        }
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (this.animationListener != null) {
            this.animationListener.onAnimationStart(getAnimation());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Before API 21 the shadow is drawn inside the view, so make room for it.
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
            setMeasuredDimension(getMeasuredWidth() + (this.shadowRadius * 2), getMeasuredHeight() + (this.shadowRadius * 2));
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // The color changes only when the background is a ShapeDrawable; otherwise the call has no
        // effect, because super is never called.
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
        }
    }

    public ShadowImageView(Context context, int pColor) {
        super(context);
        float density = getContext().getResources().getDisplayMetrics().density;
        // The offsets are cut to whole pixels: at density 2 the y offset 3.5 becomes 3, and the x
        // offset is always 0.
        int shadowYOffset = (int) (1.75f * density);
        int shadowXOffset = (int) (0.0f * density);
        this.shadowRadius = (int) (3.5f * density);
        ShapeDrawable circle;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            circle = new ShapeDrawable(new OvalShape());
            ExternalAppChecker.setElevation(this, 4.0f * density);
        } else {
            circle = new ShapeDrawable(new ShadowOvalShape(this.shadowRadius));
            // Shadow layers on shapes need software rendering on older hardware-accelerated views,
            // so the view drops to a software layer here.
            setLayerType(LAYER_TYPE_SOFTWARE, circle.getPaint());
            circle.getPaint().setShadowLayer((float) this.shadowRadius, (float) shadowXOffset, (float) shadowYOffset, 503316480);
            setPadding(this.shadowRadius, this.shadowRadius, this.shadowRadius, this.shadowRadius);
        }
        circle.getPaint().setColor(pColor);
        ExternalAppChecker.setBackground(this, circle);
    }

    public class ShadowOvalShape extends OvalShape {
        public RadialGradient gradient;
        public Paint shadowPaint = new Paint();

        public ShadowOvalShape(int shadowRadius2) {
            // Writes the radius back into the enclosing view's field, which the gradient and draw
            // methods read.
            ShadowImageView.this.shadowRadius = shadowRadius2;
            updateGradient((int) rect().width());
        }

        public final void updateGradient(int availableWidth) {
            // Radial gradient centered at half the given width with radius shadowRadius, fading
            // from a fixed color to transparent and clamped beyond that radius.
            this.gradient = new RadialGradient((float) (availableWidth / 2), (float) (availableWidth / 2), ShadowImageView.this.shadowRadius, new int[]{1023410176, 0}, null, Shader.TileMode.CLAMP);
            this.shadowPaint.setShader(this.gradient);
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            int viewWidth = ShadowImageView.this.getWidth();
            int viewHeight = ShadowImageView.this.getHeight();
            // Draws the shadow circle at full half-width, then draws the fill circle on top,
            // shrunk by shadowRadius. A 100 px wide view with radius 7 gives radii of 50 and 43,
            // both centered on the view.
            canvas.drawCircle((float) (viewWidth / 2), (float) (viewHeight / 2), (float) (viewWidth / 2), this.shadowPaint);
            canvas.drawCircle((float) (viewWidth / 2), (float) (viewHeight / 2), (float) ((viewWidth / 2) - ShadowImageView.this.shadowRadius), paint);
        }

        @Override
        public void onResize(float width, float height) {
            super.onResize(width, height);
            // Rebuilds the gradient for the new width so the shadow stays centered after a resize.
            updateGradient((int) width);
        }
    }
}
