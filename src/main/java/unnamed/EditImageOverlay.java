/*
 * Overlay view on an image editor that tells its parent EditImage when its layout or drawable
 * changes. On either event it posts an EditImageDimensAction to the editor's render queue and then
 * invalidates the editor so it redraws. If the overlay's parent is not an EditImage, nothing
 * happens.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewParent;

import com.opera.hype.image.editor.EditImage;

public final class EditImageOverlay extends OverlayView {
    public EditImageOverlay(Context context, AttributeSet attrs, int defStyleAttr, int flags) {
        // attrs is not passed to the superclass. When bit 4 is set in flags, the default style
        // becomes 0; for example, flags 6 gives 0 and flags 2 keeps defStyleAttr.
        super(context, null, ((flags & 4) != 0) ? 0 : defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        int mask = flags & 2;
    }

    @Override
    public void onLayoutChanged() {
        this.notifyEditImage();
    }

    @Override
    public void onDrawableChanged(Drawable drawable) {
        // The superclass handles the new drawable first, so the dimension action sees the updated
        // state.
        super.onDrawableChanged(drawable);
        this.notifyEditImage();
    }

    public final void notifyEditImage() {
        ViewParent parent = this.getParent();
        boolean isEditImage = parent instanceof EditImage;
        // A null parent also fails instanceof, so a detached overlay does nothing.
        if (isEditImage) {
            EditImage editImage = (EditImage)parent;
            EditImageDimensAction action = new EditImageDimensAction(editImage);
            editImage.getRenderQueue().post(action);
            editImage.invalidate();
        }

    }
}
