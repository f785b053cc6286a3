/*
 * A row holder for the view-all-replies entry of a comment list. bind shows an enabled view-all
 * label or a disabled loading label depending on the preview state, and clicks on the text go to
 * the comment list presenter.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.opera.mini.pro.R;

public class ViewAllRepliesViewHolder extends CommentAdapter {

    public final TextView repliesView;

    public ViewAllRepliesViewHolder(View itemView) {
        super(itemView);
        repliesView = (TextView) itemView.findViewById(R.id.view_all_replies);
    }

    @Override
    public void bind(ListItem2 listItem) {
        item = (ListEntry) listItem;
        LoadMoreSection.RepliesPreview repliesModel = (LoadMoreSection.RepliesPreview) listItem;
        // Any state other than 0 or 1 leaves the text and enabled flag as they were, which for a
        // recycled view means the values of the row shown before.
        switch (repliesModel.state) {
            case 0:
                repliesView.setText(repliesView.getContext().getString(R.string.comments_view_all_replies));
                repliesView.setEnabled(true);
                break;
            case 1:
                repliesView.setText(repliesView.getContext().getString(R.string.comments_loading_more));
                // A disabled view does not fire click listeners, so no further load can be
                // requested while loading.
                repliesView.setEnabled(false);
                break;
        }
    }

    @Override
    public void setListener(final RowClickListener listener) {
        // The listener is cast to CommentListPresenter on each click, so any other
        // RowClickListener throws ClassCastException.
        repliesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CommentListPresenter) listener).onRowClicked(ViewAllRepliesViewHolder.this, v);
            }
        });
    }
}
