/*
 * Draws a Lottie shape fill: the paths collected from sibling contents are merged into one Path
 * and filled with a Paint whose colour, opacity and optional colour filter come from keyframe
 * animations. The constructor registers this object as listener on each animation and adds the
 * animation to the layer, so a value change invalidates the drawable and leads to a redraw.
 * setContents supplies the paths that getBounds and draw combine, so it has to run before them.
 * addValueCallback lets callers override colour, opacity or the colour filter at run time.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class FillContent implements CanvasPathRenderer,
                                    BaseKeyframeAnimation.AnimationListener, CombinedSource {
    /**
     * Scratch path, reset and rebuilt from the child paths on every getBounds and draw call.
     */
    public final Path path = new Path();
    public final Paint paint = new XfermodePaint(1);
    public final List<PathContent> paths = new ArrayList<>();
    public final ContentLayerHost layer;
    public final String name;
    public final boolean hidden;
    public final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
    public final BaseKeyframeAnimation<Integer, Integer> opacityAnimation;
    public final LottieDrawable lottieDrawable;
    public BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    public FillContent(LottieDrawable lottieDrawable, ContentLayerHost layer, ShapeFill shapeFill) {
        this.layer = layer;
        name = shapeFill.name;
        hidden = shapeFill.hidden;
        this.lottieDrawable = lottieDrawable;
        // Without both a colour and an opacity, no animation is created, nothing is registered on
        // the layer and the fill type is left unset.
        if (shapeFill.color == null || shapeFill.opacity == null) {
            opacityAnimation = null;
            colorAnimation = null;
            return;
        }

        path.setFillType(shapeFill.fillType);
        colorAnimation = shapeFill.color.createAnimation();
        colorAnimation.listeners.add(this);
        layer.addAnimation(colorAnimation);

        opacityAnimation =
                shapeFill.opacity.createAnimation();
        opacityAnimation.listeners.add(this);
        layer.addAnimation(opacityAnimation);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void onValueChanged() {
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void setContents(List<ChangeSource> before, List<ChangeSource> after) {
        // Only PathContent entries among the contents after this one are kept; they are appended,
        // so a further call adds to the list.
        for (int i = 0; i < after.size(); i++) {
            ChangeSource content = after.get(i);
            if (content instanceof PathContent) {
                paths.add((PathContent) content);
            }
        }
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int level, List<KeyPath> ret, KeyPath partialKeyPath) {
        MiscUtils.resolveKeyPath(keyPath, level, ret, partialKeyPath, this);
    }

    @Override
    public void getBounds(RectF outBounds, Matrix lastParentMatrix, boolean applyParents) {
        path.reset();
        for (int i = 0; i < paths.size(); i++) {
            path.addPath(paths.get(i).getPath(), lastParentMatrix);
        }
        path.computeBounds(outBounds, false);
        // Widens the computed bounds by 1 on every side, e.g. 0,0,10,10 becomes -1,-1,11,11.
        outBounds.set(
                outBounds.left - 1.0f,
                outBounds.top - 1.0f,
                outBounds.right + 1.0f,
                outBounds.bottom + 1.0f
        );
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }
        L.beginSection("FillContent#draw");

        paint.setColor(
                ((IntegerKeyframeEvaluator) colorAnimation).evaluateInteger(
                ((IntegerKeyframeEvaluator) colorAnimation).getCurrentKeyframe(),
                ((IntegerKeyframeEvaluator) colorAnimation).getInterpolatedCurrentKeyframeProgress()
                )
        );

        // Opacity is a percentage scaled by the parent alpha. Example: parentAlpha 255 and opacity
        // 50 give 127.5, truncated to 127, and the clamp keeps the result within 0 to 255.
        int opacity = (int) ((( (parentAlpha / 255.0f) * opacityAnimation.getValue().intValue()) / 100.0f) * 255.0f);
        paint.setAlpha(MiscUtils.clamp(opacity, 0, 255));

        // The paint gets a colour filter only while a filter animation exists.
        if (this.colorFilterAnimation != null) {
            paint.setColorFilter(this.colorFilterAnimation.getValue());
        }
        path.reset();
        for (int i = 0; i < paths.size(); i++) {
            path.addPath(paths.get(i).getPath(), parentMatrix);
        }
        canvas.drawPath(path, paint);
        L.endSection("FillContent#draw");
    }

    @Override
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        if (property == LottieProperty.COLOR) {
            colorAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
        }
        else if (property == LottieProperty.OPACITY) {
            opacityAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
        }
        else if (property == LottieProperty.COLOR_FILTER) {
            // A new colour filter replaces the old one: the previous animation leaves the layer
            // first, and a null callback only removes it.
            if (colorFilterAnimation != null) {
                layer.animations.remove(colorFilterAnimation);
            }

            if (callback == null) {
                colorFilterAnimation = null;
            }
            else {
                // The callback is wrapped in a StaticKeyframe and wired like the other animations,
                // so its changes also invalidate the drawable.
                colorFilterAnimation = new StaticKeyframe<>(callback, null);
                colorFilterAnimation.listeners.add(this);
                layer.addAnimation(colorFilterAnimation);
            }
        }
    }
}
