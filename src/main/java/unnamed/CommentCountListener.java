package unnamed;

import com.opera.android.bar.CommentCountButton;
import com.opera.android.bar.CommentToolBar;

/**
 * Shows a fetched comment count on the tool bar, if the bar still shows the article it was asked for.
 */
public class CommentCountListener {
    public final CommentToolBar toolBar;
    public final StringRecord article;

    public CommentCountListener(CommentToolBar toolBar, StringRecord article) {
        this.toolBar = toolBar;
        this.article = article;
    }

    public void onCount(int count) {
        if (CommentToolBar.isDifferentArticle(toolBar, article)) {
            return;
        }
        CommentCountButton countButton = toolBar.commentCountButton;
        countButton.commentCount = count;
        countButton.invalidate();
        countButton.updateCount(true);
    }
}
