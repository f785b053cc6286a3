package unnamed;

import com.opera.hype.image.editor.EditImage;

/**
 * Tells the editor's listener when editing (drawing, typing, moving) starts and stops.
 */
public final class FocusCallback {
    public final EditImage editImage;

    public FocusCallback(EditImage editImage) {
        this.editImage = editImage;
    }

    public void onEditingChanged(boolean active) {
        EditImage.EditListener listener = editImage.getListener();
        if (listener != null) {
            listener.onEditingChanged(active);
        }
    }
}
