/*
 * Finds every view the image editor screen needs under its root once, at bind time, and keeps them
 * in final fields. A missing view fails at once with its resource name rather than leaving a null
 * for later code.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.opera.hype.image.editor.EditImage;
import com.opera.mini.pro.R;

/**
 * The views of the image editor fragment (hype_ie_fragment): navigation actions, the edit canvas,
 * the colour sidebar and the undo/redo sidebar.
 */
public final class ImageEditorViewBinding {
    public final ConstraintLayout root;
    public final View actionBack;
    public final View actionDone;
    public final EditImage editImage;
    public final ViewGroup sidebar;
    public final View toggle;
    public final LinearLayout sidebarHistory;
    public final ImageView historyActionUndo;
    public final ImageView historyActionRedo;

    private ImageEditorViewBinding(ConstraintLayout root) {
        this.root = root;
        this.actionBack = require(root, R.id.action_back);
        this.actionDone = require(root, R.id.action_done);
        // Field names don't all match their ids: the canvas is editor, and toggle is
        // text_props_mode.
        this.editImage = require(root, R.id.editor);
        this.sidebar = require(root, R.id.sidebar);
        this.toggle = require(root, R.id.text_props_mode);
        this.sidebarHistory = require(root, R.id.sidebar_history);
        this.historyActionUndo = require(root, R.id.history_action_undo);
        this.historyActionRedo = require(root, R.id.history_action_redo);
    }

    public static ImageEditorViewBinding bind(View view) {
        // The cast throws ClassCastException when the root is not a ConstraintLayout.
        return new ImageEditorViewBinding((ConstraintLayout) view);
    }

    private static <T extends View> T require(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            // getResourceName gives the full package:type/entry name, for example the package
            // followed by id/action_back, so the message names the exact view.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
