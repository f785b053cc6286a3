package unnamed;

import android.view.View;

/**
 * View holder of a comment list row; bind shows the row's entry, setListener hands its clicks on.
 */
public class CommentAdapter extends ViewHolderBase {

    public interface RowClickListener {
        void onRowClicked(CommentAdapter holder, View view);
    }

    public interface RowLongClickListener {
    }

    public CommentAdapter(View itemView) {
        super(itemView);
    }

    public void bind(ListItem2 item) {
        this.item = item;
    }

    public void setListener(RowClickListener listener) {
        itemView.setOnClickListener(view -> listener.onRowClicked(this, view));
    }

    @Override
    public void onItemBound(ListItem2 item) {
        bind(item);
    }
}
