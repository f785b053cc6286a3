/*
 * Holds direct references to the views of the image editor layout, so callers reach them by field
 * instead of looking them up. The fields cover the root layout, the editable image surface, the
 * crop, rotate, undo, redo and close buttons, the tools and bottom containers, and a divider.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.opera.hype.image.editor.EditImage;

public final class EditImageViewBinding {
    public final LinearLayout bottomContainer;
    public final ImageView closeButton;
    public final ImageView cropButton;
    public final View divider;
    /**
     * Surface showing the image the tool buttons act on.
     */
    public final EditImage editImage;
    public final ConstraintLayout rootView;
    public final ImageView redoButton;
    public final ImageView rotateButton;
    public final LinearLayout toolsContainer;
    public final ImageView undoButton;

    /**
     * Stores the arguments it keeps exactly as given, with no null checks, so a missing view only
     * shows up when its field is used.
     */
    public EditImageViewBinding(ConstraintLayout rootView, ImageView cropButton, ImageView rotateButton,
                                 ImageView contrastButton, ImageView deselectButton, ImageView flipHorizontalButton,
                                 ImageView flipVerticalButton, ImageView brightnessButton, ImageView saturationButton,
                                 ImageView sharpnessButton, EditImage editImage, ImageView undoButton, ImageView redoButton,
                                 View separator, LinearLayout toolsContainer, LinearLayout bottomContainer,
                                 ImageView closeButton, View divider, ImageView extra1, ImageView extra2,
                                 ImageView extra3, ImageView extra4, ImageView extra5) {
        this.rootView = rootView;
        this.cropButton = cropButton;
        this.rotateButton = rotateButton;
        this.editImage = editImage;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.toolsContainer = toolsContainer;
        this.bottomContainer = bottomContainer;
        this.closeButton = closeButton;
        this.divider = divider;
    }
}
