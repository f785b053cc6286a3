/*
 * On each value change, marks the host visible only when the in/out animation is exactly 1.0, and
 * invalidates the parent drawable only when that flag actually flips.
 */
package unnamed;

public class DrawableAnimationCallback implements Animatable.ValueChangedListener {
    public final ContentLayerHost drawable;

    public DrawableAnimationCallback(ContentLayerHost drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onValueChanged() {
        boolean fullyVisible = drawable.inOutAnimation.getFloatValue() == 1.0F;
        if (fullyVisible != drawable.visible) {
            drawable.visible = fullyVisible;
            drawable.parentDrawable.invalidateSelf();
        }
    }
}
