/*
 * Builds the outline of an animated rounded rectangle for a Lottie layer. The constructor creates
 * animations for the shape's center position, size and corner radius, hands them to the layer and
 * subscribes to them. Any change, including one from an attached trim path, marks the cached path
 * stale and asks the drawable to redraw. getPath rebuilds the path only when stale, and
 * setContents picks up the trim paths applied to it afterwards.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

public class RoundedRectContent implements Animatable.ValueChangedListener, CombinedSource, Content {
    public final String name;
    public final boolean hidden;
    public final LottieDrawable lottieDrawable;
    public final Animatable<?, PointF> position;
    public final Animatable<?, PointF> size;
    public final Animatable<?, Float> cornerRadius;

    public final Path path = new Path();
    public final RectF cornerRect = new RectF();
    public boolean isPathValid;
    public ClipStack pathModifiers = new ClipStack();

    public RoundedRectContent(LottieDrawable lottieDrawable, ContentLayerHost layer, RectangleShape rectangleShape) {
        name = rectangleShape.name;
        // Taken from the shape's reversed flag; when true, getPath yields an empty path.
        hidden = rectangleShape.reversed;
        this.lottieDrawable = lottieDrawable;

        position = rectangleShape.position.createAnimation();

        size = rectangleShape.size.createAnimation();

        cornerRadius = rectangleShape.cornerRadius.createAnimation();

        layer.addAnimation(position);
        layer.addAnimation(size);
        layer.addAnimation(cornerRadius);

        // Each animation reports its changes to onValueChanged.
        position.listeners.add(this);
        size.listeners.add(this);
        cornerRadius.listeners.add(this);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void onValueChanged() {
        // The path is rebuilt on the next getPath rather than here.
        isPathValid = false;
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void setContents(List<ChangeSource> contentsBefore, List<ChangeSource> contentsAfter) {
        for (int i = 0; i < contentsBefore.size(); i++) {
            ChangeSource content = contentsBefore.get(i);
            // Only trim paths that come before this shape and are of the SIMULTANEOUSLY type are
            // applied; contentsAfter is not read.
            if (content instanceof TrimPathContent) {
                TrimPathContent trimPath = (TrimPathContent) content;
                if (trimPath.type == ShapeTrimData.TrimPathType.SIMULTANEOUSLY) {
                    pathModifiers.items.add(trimPath);
                    trimPath.listeners.add(this);
                }
            }
        }
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        MathUtils.collectMatching(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        // Properties other than these three are ignored.
        if (property == LottieProperty.RECTANGLE_SIZE) {
            this.size.setValueCallback((LottieValueCallback<PointF>) callback);
        } else if (property == LottieProperty.POSITION) {
            this.position.setValueCallback((LottieValueCallback<PointF>) callback);
        } else if (property == LottieProperty.CORNER_RADIUS) {
            this.cornerRadius.setValueCallback((LottieValueCallback<Float>) callback);
        }
    }

    @Override
    public Path getPath() {
        if (isPathValid) {
            return path;
        }
        // Reset before the hidden check, so a hidden shape returns an empty path that is still
        // cached as valid.
        path.reset();

        if (hidden) {
            isPathValid = true;
            return path;
        }

        PointF size = this.size.getValue();
        float halfWidth = size.x / 2.0f;
        float halfHeight = size.y / 2.0f;
        Animatable<?, Float> cornerRadiusAnimation = this.cornerRadius;
        // A null animation gives sharp corners.
        float radius = cornerRadiusAnimation == null ? 0.0f : ((FloatKeyframeAnimation)cornerRadiusAnimation).getFloatValue();
        // The radius is capped at half the shorter side: a 100 by 40 rectangle gives half sizes 50
        // and 20, so a radius of 30 becomes 20 and each short side turns into one half circle.
        float maxRadius = Math.min(halfWidth, halfHeight);
        if (radius > maxRadius) {
            radius = maxRadius;
        }

        PointF position = this.position.getValue();
        // The outline starts on the right edge just below the top-right corner and runs down the
        // right side, along the bottom, up the left side and along the top, adding each corner arc
        // on the way.
        path.moveTo(position.x + halfWidth, (position.y - halfHeight) + radius);
        path.lineTo(position.x + halfWidth, (position.y + halfHeight) - radius);
        // With radius 0 the arcs are skipped and the lines meet at sharp corners.
        if (radius > 0.0f) {
            // Each corner arc is drawn in a square of side 2 × radius tucked into that corner;
            // with center (0, 0), size 100 by 40 and radius 10, this square spans x 30 to 50 and y
            // 0 to 20, and the arc runs from (50, 10) to (40, 20).
            cornerRect.set(position.x + halfWidth - (radius * 2.0f), (position.y + halfHeight) - (radius * 2.0f), position.x + halfWidth, position.y + halfHeight);
            path.arcTo(cornerRect, 0.0f, 90.0f, false);
        }
        path.lineTo((position.x - halfWidth) + radius, position.y + halfHeight);
        if (radius > 0.0f) {
            cornerRect.set(position.x - halfWidth, (position.y + halfHeight) - (radius * 2.0f), (position.x - halfWidth) + (radius * 2.0f), position.y + halfHeight);
            path.arcTo(cornerRect, 90.0f, 90.0f, false);
        }
        path.lineTo(position.x - halfWidth, (position.y - halfHeight) + radius);
        if (radius > 0.0f) {
            cornerRect.set(position.x - halfWidth, position.y - halfHeight, (position.x - halfWidth) + (radius * 2.0f), (position.y - halfHeight) + (radius * 2.0f));
            path.arcTo(cornerRect, 180.0f, 90.0f, false);
        }
        path.lineTo((position.x + halfWidth) - radius, position.y - halfHeight);
        if (radius > 0.0f) {
            cornerRect.set(position.x + halfWidth - (radius * 2.0f), position.y - halfHeight, position.x + halfWidth, (position.y - halfHeight) + (radius * 2.0f));
            path.arcTo(cornerRect, 270.0f, 90.0f, false);
        }
        path.close();
        // Trim paths are applied after the shape is closed, so they cut the finished outline.
        pathModifiers.applyClips(path);
        isPathValid = true;
        return path;
    }
}
