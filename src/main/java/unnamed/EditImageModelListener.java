/*
 * Keeps the editor's text boxes in step with the image model. Adding, removing or changing a
 * BaseText object creates, removes or refreshes its box, and every event then redraws the editor.
 */
package unnamed;

import com.opera.hype.image.editor.BaseText;
import com.opera.hype.image.editor.EditImage;
import com.opera.hype.image.editor.ImageModel;
import com.opera.hype.image.editor.ImageObject;

import kotlin.jvm.internal.Intrinsics;

public final class EditImageModelListener implements ImageModel.Listener {

    public final EditImage editImage;

    public EditImageModelListener(EditImage editImage) {
        this.editImage = editImage;
    }

    @Override
    public void onObjectAdded(ImageObject obj) {
        Intrinsics.checkNotNullParameter(obj, "obj");
        // Objects that are not text only cause the redraw.
        BaseText text = obj instanceof BaseText ? (BaseText) obj : null;
        // The findBox check stops a second box from being created for a text object that already
        // has one.
        if (text != null && editImage.findBox(text) == null) {
            editImage.createBox(text);
        }
        this.editImage.invalidate();
    }

    @Override
    public void onObjectRemoved(ImageObject obj) {
        Intrinsics.checkNotNullParameter(obj, "obj");
        BaseText tt = obj instanceof BaseText ? (BaseText) obj : null;
        if (tt != null) editImage.removeBox(tt);
        this.editImage.invalidate();
    }

    @Override
    public void onChange(ImageModel.Change change) {
        Intrinsics.checkNotNullParameter(change, "change");
        BaseText tt = change.obj instanceof BaseText ? (BaseText) change.obj : null;
        if (tt != null) editImage.refreshBox(tt);
        this.editImage.invalidate();
    }
}
