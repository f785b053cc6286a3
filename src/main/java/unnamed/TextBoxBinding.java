/*
 * Holds the text box's views, set once by the constructor in final fields that cannot be
 * reassigned later. Resize handles exist for only three corners: bottom-end, bottom-start and
 * top-start.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.opera.hype.image.editor.TextBoxEditText;
import com.opera.hype.image.editor.TextBoxFrame;

/**
 * The views of an image editor text box: the frame, its text, three resize handles and the remove
 * button.
 */
public final class TextBoxBinding {
    public final TextBoxFrame root;
    public final TextBoxEditText content;
    public final View controlHandleBottomEnd;
    public final View controlHandleBottomStart;
    public final View controlHandleTopStart;
    public final ImageView controlRemove;

    /**
     * Each argument is stored as given, with no null checks, so any missing view surfaces only
     * when a field is used.
     */
    public TextBoxBinding(TextBoxFrame root, TextBoxEditText content, View controlHandleBottomEnd,
                          View controlHandleBottomStart, View controlHandleTopStart, ImageView controlRemove) {
        this.root = root;
        this.content = content;
        this.controlHandleBottomEnd = controlHandleBottomEnd;
        this.controlHandleBottomStart = controlHandleBottomStart;
        this.controlHandleTopStart = controlHandleTopStart;
        this.controlRemove = controlRemove;
    }
}
