/*
 * Groups a list of contents under an optional animated transform and draws, measures and builds
 * paths for them as one unit. The constructor wraps the transform in an animation, registers it
 * with the layer and listens to it, so value changes invalidate the drawable. It then lets each
 * modifier content rewrite the list. draw, getBounds and getPath walk the contents from last to
 * first and compose matrices in the shared matrix field. getPath rebuilds the shared path field on
 * every call, so each call overwrites the previous result.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class ContentGroup implements CanvasPathRenderer, Content, BaseKeyframeAnimation.ValueChangedListener, KeyPathElement {

    /**
     * Scratch matrix shared by draw, getBounds and getPath. Each of them overwrites it.
     */
    public final Matrix matrix = new Matrix();
    /**
     * getPath returns this object and rebuilds it on every call, so a path the caller is holding
     * changes.
     */
    public final Path path = new Path();
    public final RectF tempBounds = new RectF();
    public final String name;
    public final LottieDrawable lottieDrawable;
    public final boolean hidden;
    public final List<ChangeSource> contents;
    public Paint fillPaint = new XfermodePaint();
    /**
     * getPathList builds this lazily from contents. It is not rebuilt if contents change
     * afterwards.
     */
    public List<Content> pathContents;
    public TransformAnimation transform;
    public RectF bounds = new RectF();

    public ContentGroup(LottieDrawable lottieDrawable, ContentLayerHost layer, String name, boolean hidden, List<ChangeSource> contents, AnimatableTransform transform) {
        this.name = name;
        this.lottieDrawable = lottieDrawable;
        this.hidden = hidden;
        this.contents = contents;

        if (transform != null) {
            this.transform = new TransformAnimation(transform);
            this.transform.addAnimationsToLayer(layer);
            this.transform.addListener(this);
        }

        // Modifiers are gathered from last to first and then applied in reverse, so they run in
        // their order within contents. Each gets a fresh iterator placed at the current end of
        // contents and may edit the list through it.
        List<ItemsModifier> modifiers = new ArrayList<>();
        for (int i = contents.size() - 1; i >= 0; i--) {
            ChangeSource content = (ChangeSource) contents.get(i);
            if ((content instanceof ItemsModifier)) {
                modifiers.add((ItemsModifier)content);
            }
        }
        for (int i = modifiers.size() - 1; i >= 0; i--) {
            ((ItemsModifier)modifiers.get(i)).modifyItems(contents.listIterator(contents.size()));
        }
    }

    public ContentGroup(LottieDrawable lottieDrawable, ContentLayerHost layer, ShapeElement group) {
        // Contents and transform both come from group.items. Model items whose toContent returns
        // null are dropped.
        this(lottieDrawable, layer, group.name, group.hidden, createContents(lottieDrawable, layer, group.items), findTransform(group.items));
    }

    private static List<ChangeSource> createContents(LottieDrawable drawable, ContentLayerHost layer, List<ContentModel> contentModels) {
        List<ChangeSource> contents = new ArrayList<>(contentModels.size());
        for (int i = 0; i < contentModels.size(); i++) {
            ContentModel contentModel = (ContentModel) contentModels.get(i);
            ChangeSource content = contentModel.toContent(drawable, layer);
            if (content != null) {
                contents.add(content);
            }
        }
        return contents;
    }

    /**
     * Returns the first transform among the items, or null when there is none. With null, the
     * group has no transform animation and draws with the parent matrix alone.
     */
    private static AnimatableTransform findTransform(List<ContentModel> contentModels) {
        for (int i = 0; i < contentModels.size(); i++) {
            ContentModel contentModel = (ContentModel) contentModels.get(i);
            if ((contentModel instanceof AnimatableTransform)) {
                return (AnimatableTransform) contentModel;
            }
        }
        return null;
    }

    @Override
    public String getName() {
        return this.name;
    }
    @Override
    public void onValueChanged() {
        // Any change in the transform animation requests a redraw of the whole drawable.
        this.lottieDrawable.invalidateSelf();
    }

    @Override
    public void setContents(List<ChangeSource> contentsBefore, List<ChangeSource> contentsAfter) {
        // One list object is passed to every child and keeps growing. With children [A, B, C] and
        // outer contents [X], C is called with ([X], [A, B]), B with ([X, C], [A]) and A with ([X,
        // C, B], []), as the lists stand at each call.
        List<ChangeSource> newContents = new ArrayList<>(contentsBefore.size() + this.contents.size());

        newContents.addAll(contentsBefore);
        for (int i = this.contents.size() - 1; i >= 0; i--) {
            ChangeSource content = (ChangeSource) this.contents.get(i);
            content.setContents(newContents, this.contents.subList(0, i));
            newContents.add(content);
        }
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath newKeyPath) {
        // A group named "__container" adds no key of its own and is never itself a match. Its
        // children can still be searched.
        if (!keyPath.matches(this.name, depth)) return;
        if (!"__container".equals(this.name)) {
            newKeyPath = newKeyPath.addKey(this.name);
            if (keyPath.fullyResolvesTo(this.name, depth)) {
                accumulator.add(newKeyPath.resolve(this));
            }
        }
        // Children are visited only when the key path continues past this name. depth advances by
        // nextDepth, and newKeyPath, holding the keys resolved so far, goes to every child.
        if (keyPath.hasRemainingKeys(this.name, depth)) {
            depth += keyPath.nextDepth(this.name, depth);
            for (int i = 0; i < this.contents.size(); i++) {
                ChangeSource content = (ChangeSource)this.contents.get(i);
                if ((content instanceof KeyPathElement)) {
                    ((KeyPathElement) content).resolveKeyPath(keyPath, depth, accumulator, newKeyPath);
                }
            }
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // The group transform is pre-concatenated, so it maps child coordinates before the parent
        // matrix does. A hidden group is still measured here.
        this.matrix.set(parentMatrix);
        if (this.transform != null) {
            this.matrix.preConcat(this.transform.getMatrix());
        }

        // outBounds is only unioned and never reset here, so whatever it holds before the call
        // stays included.
        this.tempBounds.set(0.0F, 0.0F, 0.0F, 0.0F);
        for (int i = this.contents.size() - 1; i >= 0; i--) {
            ChangeSource content = (ChangeSource)this.contents.get(i);
            if ((content instanceof CanvasPathRenderer)) {
                ((CanvasPathRenderer) content).getBounds(this.tempBounds, this.matrix, applyParents);
                outBounds.union(this.tempBounds);
            }
        }
    }

    public List<Content> getPathList() {
        if (this.pathContents == null) {
            this.pathContents = new ArrayList<>();
            for (int i = 0; i < this.contents.size(); i++) {
                ChangeSource content = (ChangeSource)this.contents.get(i);
                if ((content instanceof Content)) {
                    this.pathContents.add((Content) content);
                }
            }
        }
        return this.pathContents;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // A hidden group draws nothing, but getBounds still reports its children's bounds.
        if (this.hidden) return;

        this.matrix.set(parentMatrix);
        if (this.transform != null) {
            this.matrix.preConcat(this.transform.getMatrix());
            BaseKeyframeAnimation<Integer, Integer> opacityAnimation = this.transform.opacityAnimation;
            // Opacity runs 0 to 100 and parentAlpha runs 0 to 255. For example, opacity 50 with
            // parentAlpha 255 gives 50/100*255/255*255 = 127.5, which is truncated to 127.
            int alpha = opacityAnimation == null ? 100 : opacityAnimation.getValue().intValue();
            parentAlpha = (int) (alpha / 100.0F * parentAlpha / 255.0F * 255.0F);
        }
        if (this.lottieDrawable == null) throw null;

        for (int i = this.contents.size() - 1; i >= 0; i--) {
            ChangeSource content = (ChangeSource)this.contents.get(i);
            if ((content instanceof CanvasPathRenderer)) {
                ((CanvasPathRenderer) content).draw(canvas, this.matrix, parentAlpha);
            }
        }
    }

    @Override
    public Path getPath() {
        // Unlike draw, this starts from identity rather than a parent matrix, so only this group's
        // transform is applied to the children's paths.
        this.matrix.reset();
        if (this.transform != null) {
            this.matrix.set(this.transform.getMatrix());
        }
        this.path.reset();
        // A hidden group returns an empty path, though the matrix has already been updated.
        if (this.hidden) return this.path;

        for (int i = this.contents.size() - 1; i >= 0; i--) {
            ChangeSource content = (ChangeSource)this.contents.get(i);
            if ((content instanceof Content)) {
                this.path.addPath(((Content) content).getPath(), this.matrix);
            }
        }
        return this.path;
    }

    @Override
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        // Only transform properties are handled here. Without a transform, the callback is
        // ignored.
        if (this.transform != null) this.transform.applyValueCallback(property, callback);
    }
}
