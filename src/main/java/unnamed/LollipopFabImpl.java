/*
 * Floating action button behavior that relies on the platform's view elevation instead of drawn
 * shadows. Elevation is read from the view, shadow and rotation updates do nothing, and no
 * pre-draw listener is needed. Padding and expanded bounds apply only when compat padding is
 * enabled. On API level 21 exactly, each drawable state change sets elevation and translationZ to
 * zero in every branch.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class LollipopFabImpl extends AnimatorTransition {
    public LollipopFabImpl(FloatingActionButton view, ShadowDelegate shadowDelegate) {
        super(view, shadowDelegate);
    }

    @Override
    public float getElevation() {
        return view.getElevation();
    }

    @Override
    public void updateShadow() {
    }

    @Override
    public void getPadding(Rect rect) {
        if (shadowDelegate.isCompatPaddingEnabled()) {
            super.getPadding(rect);
        } else {
            // Without compat padding the button reserves no space around itself.
            rect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void updateFromRotation() {
    }

    @Override
    public boolean shouldExpandBounds() {
        return shadowDelegate.isCompatPaddingEnabled();
    }

    @Override
    public boolean requiresPreDrawListener() {
        return false;
    }

    @Override
    public void onDrawableStateChanged(int[] iArr) {
        // Other API levels leave elevation and translationZ untouched.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (view.isEnabled()) {
            view.setElevation(0.0f);
            if (view.isPressed()) {
                view.setTranslationZ(0.0f);
            } else if (view.isFocused() || view.isHovered()) {
                view.setTranslationZ(0.0f);
            } else {
                view.setTranslationZ(0.0f);
            }
        } else {
            view.setElevation(0.0f);
            view.setTranslationZ(0.0f);
        }
    }
}
