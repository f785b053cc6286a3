/*
 * Builds and caches an ellipse outline as an Android Path from two animated values, size and
 * position. The constructor registers both animations with the layer and subscribes to them. Any
 * value change then marks the cached path stale and invalidates the drawable, and getPath rebuilds
 * the path on its next call. Trim paths collected in setContents are also subscribed, and they are
 * applied to the path after each rebuild. addValueCallback lets callers override size or position
 * through those same animations.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

public class EllipseContent implements Content, Animatable.ValueChangedListener, CombinedSource {
	public final String name;
	public final LottieDrawable drawable;
	public final Animatable<?, PointF> sizeAnimation;
	public final Animatable<?, PointF> positionAnimation;
	public final EllipseShape ellipse;
	/**
	 * Cleared by onValueChanged and set after each rebuild; while it is true, getPath returns the
	 * cached path unchanged.
	 */
	public boolean pathValid;
	public final Path path = new Path();
	public ClipStack trimPaths = new ClipStack();

	public EllipseContent(LottieDrawable drawable, BaseLayer layer, EllipseShape ellipse) {
		this.name = ellipse.name;
		this.drawable = drawable;
		this.sizeAnimation = ellipse.size.createAnimation();
		this.positionAnimation = ellipse.position.createAnimation();
		this.ellipse = ellipse;
		layer.addAnimation(this.sizeAnimation);
		layer.addAnimation(this.positionAnimation);
		this.sizeAnimation.listeners.add(this);
		this.positionAnimation.listeners.add(this);
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public void onValueChanged() {
		this.pathValid = false;
		this.drawable.invalidateSelf();
	}

	@Override
	public void setContents(List<ChangeSource> contentsBefore, List<ChangeSource> contentsAfter) {
		for (int i = 0; i < contentsBefore.size(); ++i) {
			ChangeSource content = contentsBefore.get(i);
			if (content instanceof TrimPathContent) {
				TrimPathContent trimPath = (TrimPathContent) content;
				// Only simultaneous trim paths are kept, other kinds are ignored here, and
				// contentsAfter is not read at all.
				if (trimPath.type == ShapeTrimData.TrimPathType.SIMULTANEOUSLY) {
					trimPaths.items.add(trimPath);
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
	public Path getPath() {
		if (this.pathValid) {
			return this.path;
		} else {
			this.path.reset();
			// A hidden ellipse yields an empty path, which stays cached as valid until a value
			// changes.
			if (this.ellipse.hidden) {
				this.pathValid = true;
				return this.path;
			} else {
				PointF size = this.sizeAnimation.getValue();
				// Example: size 100x60 gives half extents 50 and 30, and control offsets of about
				// 27.61 and 16.57.
				float halfWidth = size.x / 2.0F;
				float halfHeight = size.y / 2.0F;
				// Bezier control point offsets approximating a quarter ellipse.
				float controlWidth = halfWidth * 0.55228F;
				float controlHeight = 0.55228F * halfHeight;
				this.path.reset();
				// Both branches start at the top point (0, -halfHeight) and trace four quarter
				// curves back to it. Reversed goes left first, counterclockwise on screen, and the
				// other branch goes right first, which changes the winding seen by fill rules and
				// trims.
				if (this.ellipse.reversed) {
					this.path.moveTo(0.0F, -halfHeight);
					this.path.cubicTo(0.0F - controlWidth, -halfHeight, -halfWidth, 0.0F - controlHeight, -halfWidth, 0.0F);
					this.path.cubicTo(-halfWidth, controlHeight + 0.0F, 0.0F - controlWidth, halfHeight, 0.0F, halfHeight);
					this.path.cubicTo(controlWidth + 0.0F, halfHeight, halfWidth, controlHeight + 0.0F, halfWidth, 0.0F);
					this.path.cubicTo(halfWidth, 0.0F - controlHeight, controlWidth + 0.0F, -halfHeight, 0.0F, -halfHeight);
				} else {
					this.path.moveTo(0.0F, -halfHeight);
					this.path.cubicTo(controlWidth + 0.0F, -halfHeight, halfWidth, 0.0F - controlHeight, halfWidth, 0.0F);
					this.path.cubicTo(halfWidth, controlHeight + 0.0F, controlWidth + 0.0F, halfHeight, 0.0F, halfHeight);
					this.path.cubicTo(0.0F - controlWidth, halfHeight, -halfWidth, controlHeight + 0.0F, -halfWidth, 0.0F);
					this.path.cubicTo(-halfWidth, 0.0F - controlHeight, 0.0F - controlWidth, -halfHeight, 0.0F, -halfHeight);
				}

				// The curves are built around the origin and shifted afterwards, so position is
				// the ellipse center.
				PointF position = this.positionAnimation.getValue();
				this.path.offset(position.x, position.y);
				this.path.close();
				// Trim clips run last, on the final positioned path.
				this.trimPaths.applyClips(this.path);
				this.pathValid = true;
				return this.path;
			}
		}
	}

	@Override
	public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
		// Properties other than these two are ignored without error.
		if (property == LottieProperty.ELLIPSE_SIZE) {
			this.sizeAnimation.setValueCallback((LottieValueCallback<PointF>) callback);
		} else if (property == LottieProperty.POSITION) {
			this.positionAnimation.setValueCallback((LottieValueCallback<PointF>) callback);
		}

	}
}
