package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

/**
 * Puts a comment the user posted into the list: a new comment at the head of the "latest"
 * section, a reply under every copy of the comment it answers.
 */
public class CommentInputListener implements ItemActionListener {
    public final CommentListPresenter presenter;

    public CommentInputListener(CommentListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPostFinished(StringRecord stringRecord, boolean succeeded, CommentInfo commentInfo) {
    }

    @Override
    public void onPostQueued(StringRecord stringRecord, CommentInfo commentInfo) {
        if (TextUtils.isEmpty(commentInfo.parentId)) {
            int i = Math.max(presenter.latestSectionIndex(), 0);
            CommentEntry entry = new CommentEntry(commentInfo);
            presenter.entries.add(i, entry);
            presenter.notifier.notifyInserted(i, Collections.singletonList(entry));
            return;
        }
        // From the end, so the positions before each insert stay valid.
        List<Integer> positions = presenter.findPositions(commentInfo.parentId);
        for (int k = positions.size() - 1; k >= 0; k--) {
            presenter.insertReply((CommentEntry) presenter.entries.get(positions.get(k)), commentInfo);
        }
    }
}
