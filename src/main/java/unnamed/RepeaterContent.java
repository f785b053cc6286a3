/*
 * Draws a group of shape contents several times, the Lottie "repeater". Each copy gets the
 * transform for progress i + offset and an opacity blended from start to end. The constructor
 * registers the copies, offset and transform animations on the layer and listens to them, so value
 * changes redraw the drawable. modifyItems must run before draw, getPath, getBounds or
 * setContents, because it builds the contents group those methods use.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public class RepeaterContent implements CanvasPathRenderer, Content, ItemsModifier, Animatable.ValueChangedListener, CombinedSource {
    public final Matrix matrix = new Matrix();
    public final Path path = new Path();
    public final LottieDrawable lottieDrawable;
    public final ContentLayerHost layer;
    public final String name;
    public final Animatable<Float, Float> copies;
    public final Animatable<Float, Float> offset;
    public final TransformAnimation transform;
    public final boolean hidden;
    public ContentGroup contents;

    public RepeaterContent(LottieDrawable lottieDrawable, ContentLayerHost layerInfo, RepeaterModel repeater) {
        this.lottieDrawable = lottieDrawable;
        layer = layerInfo;
        name = repeater.name;
        hidden = repeater.hidden;

        copies = repeater.copies.createAnimation();
        layerInfo.addAnimation(copies);
        // Changes in the copy count trigger invalidate, which redraws the drawable.
        copies.listeners.add(this);

        offset = repeater.offset.createAnimation();
        layerInfo.addAnimation(offset);
        offset.listeners.add(this);

        TransformAnimation transformAnim = new TransformAnimation(repeater.transform);
        transform = transformAnim;
        transformAnim.addAnimationsToLayer(layerInfo);
        transform.addListener(this);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void invalidate() {
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void setContents(List<ChangeSource> contentsBefore, List<ChangeSource> contentsAfter) {
        // contents stays null until modifyItems has run.
        contents.setContents(contentsBefore, contentsAfter);
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        MathUtils.collectMatching(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean isParentMatrixForInverting) {
        contents.getBounds(outBounds, parentMatrix, isParentMatrixForInverting);
    }

    @Override
    public void modifyItems(ListIterator<ChangeSource> iterator) {
        // Only the first call builds the group. Later calls return, so items are not pulled out of
        // the list twice.
        if (contents != null) {
            return;
        }

        // Advance the iterator until we've iterated up to the Repeater content.
        while (iterator.hasPrevious() && iterator.previous() != this) {
        }

        // Move everything before the repeater into its own group, keeping the original order.
        List<ChangeSource> contentsBefore = new ArrayList<>();
        // Each element is removed after it is read. Example: with [A, B, R, C] and the iterator at
        // the end, the first loop stops at R. This loop collects B then A, leaving [R, C], and the
        // reverse gives [A, B].
        while (iterator.hasPrevious()) {
            contentsBefore.add(iterator.previous());
            iterator.remove();
        }

        Collections.reverse(contentsBefore);

        contents = new ContentGroup(lottieDrawable, layer, "Repeater", hidden, contentsBefore, null);
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        float copies = this.copies.getValue();
        float offset = this.offset.getValue();
        // The opacity animations run on a 0–100 scale and are converted to 0–1.
        float startOpacity = transform.startOpacityAnimation.getValue() / 100f;
        float endOpacity = transform.endOpacityAnimation.getValue() / 100f;
        // The copy count is truncated: 3.7 draws i = 2, 1, 0. A value below 1 draws nothing.
        // Copies are drawn from the highest index down, so copy 0 lands on top.
        for (int i = (int) copies - 1; i >= 0; i--) {
            matrix.set(parentMatrix);
            // preConcat applies the per-copy transform inside the parent's coordinate space.
            matrix.preConcat(transform.getMatrixForProgress(i + offset));
            // i / copies never reaches 1. With 3 copies, the opacities are start, 1/3 of the way
            // and 2/3 of the way toward end.
            float opacity = MathUtils.lerpFloat(startOpacity, endOpacity, (float) i / copies);
            // Alpha is truncated, for example 255 × 0.5 gives 127.
            contents.draw(canvas, matrix, (int) (parentAlpha * opacity));
        }
    }

    @Override
    public Path getPath() {
        Path content = contents.getPath();
        path.reset();

        float copies = this.copies.getValue();
        float offset = this.offset.getValue();
        for (int i = (int) copies - 1; i >= 0; i--) {
            // No parent matrix is used here. The shared path and matrix fields are reused, so each
            // call overwrites the path returned by the previous one.
            matrix.set(transform.getMatrixForProgress(i + offset));
            path.addPath(content, matrix);
        }
        return path;
    }

    @Override
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        // Transform properties are handled first. Only if the transform declines are the copies
        // and offset keys compared by identity, and any other property is ignored.
        if (transform.applyValueCallback(property, callback)) {
            return;
        }
        if (property == PropertyKeys.REPEATER_COPIES) {
            copies.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == PropertyKeys.REPEATER_OFFSET) {
            offset.setValueCallback((LottieValueCallback<Float>) callback);
        }
    }
}
