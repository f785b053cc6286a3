/*
 * Holds a CommentToolBar and a StringRecord callback as final fields and does nothing beyond
 * construction.
 */
package unnamed;

import com.opera.android.bar.CommentToolBar;

public class CommentToolBarPresenter implements ToolBarPresenter {
    public final CommentToolBar toolBar;
    public final StringRecord callback;

    public CommentToolBarPresenter(CommentToolBar toolBar, StringRecord callback) {
        this.toolBar = toolBar;
        this.callback = callback;
    }
}
