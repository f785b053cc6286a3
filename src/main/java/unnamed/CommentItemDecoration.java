package unnamed;

import android.content.Context;

/**
 * The divider between the rows of a vertical comment or feed list.
 */
public class CommentItemDecoration extends DividerItemDecoration {
    public CommentItemDecoration(Context context) {
        super(context, 1);
    }
}
