/*
 * Stroke content whose paint color is driven by an animation created from the model's opacity
 * property, plus an optional color filter that can be set at runtime through value callbacks. The
 * constructor registers that animation both with this object, as a listener, and with the layer
 * host. Each draw reads its current value into the stroke paint before the base class draws the
 * stroke.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

public class ColorLayer extends BaseStrokeContent {
    public final ContentLayerHost layer;
    public final String name;
    public final Animatable<Integer, Integer> opacity;
    public Animatable<ColorFilter, ColorFilter> colorFilter;
    public final boolean hidden;

    public ColorLayer(LottieDrawable lottieDrawable, ContentLayerHost layer, LimitedInputStream shapeFill) {
        super(lottieDrawable, layer, shapeFill.capStyle.toPaintValue(), shapeFill.size.toPaintValue(), shapeFill.cornerRadius,
                shapeFill.lineJoin, shapeFill.miterLimit, shapeFill.lineCap, shapeFill.markedPosition);
        this.layer = layer;
        this.name = shapeFill.remaining;
        this.hidden = shapeFill.hidden;

        opacity = shapeFill.opacity.createAnimation();
        opacity.listeners.add(this);
        layer.addAnimation(opacity);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }
        // The animation is read as a ColorAnimation, so the model's createAnimation must return
        // that type or this cast fails. The int it yields becomes the stroke paint's color.
        ColorAnimation colorAnimation = (ColorAnimation) opacity;
        strokePaint.setColor(colorAnimation.getIntValue(colorAnimation.getCurrentKeyframe(),
                colorAnimation.getInterpolatedProgress()));

        if (colorFilter != null) {
            strokePaint.setColorFilter(colorFilter.getValue());
        }
        super.drawLayer(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        super.addValueCallback(property, callback);

        if (property == LottieProperty.STROKE_COLOR) {
            opacity.setValueCallback((LottieValueCallback<Integer>) callback);
        } else if (property == LottieProperty.COLOR_FILTER) {
            // Any previous filter animation is detached from the layer first, so repeated calls
            // don't leave stale animations registered on the host.
            if (colorFilter != null) {
                layer.animations.remove(colorFilter);
            }

            // A null callback drops the filter animation. Otherwise a static keyframe wrapping the
            // callback takes its place and is registered like the color animation.
            if (callback == null) {
                colorFilter = null;
            } else {
                colorFilter = new StaticKeyframe<>(callback, null);
                colorFilter.listeners.add(this);
                layer.addAnimation(colorFilter);
            }
        }
    }
}
