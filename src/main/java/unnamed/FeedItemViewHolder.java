package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.custom_views.AsyncImageView;
import com.opera.mini.pro.R;

/**
 * Base of the feed's article rows. It keeps the bound item under its own type, the row's title,
 * summary, count and label views and its image view, and the image size that waits for the row's
 * layout (the pending range: width and height).
 */
public abstract class FeedItemViewHolder<T extends ListItem2> extends ViewHolderBase {
    /** Shared scratch rect for visibility checks on the main thread. */
    public static final Rect visibleRect = new Rect();

    public T item;
    public final TextView titleView;
    public final TextView summaryView;
    public final TextView countView;
    public final View label;
    public final AsyncImageView contentView;
    public boolean hasPendingRange;
    public int pendingOffset;
    public int pendingLength;

    public FeedItemViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.title);
        summaryView = itemView.findViewById(R.id.summary);
        countView = itemView.findViewById(R.id.count);
        label = itemView.findViewById(R.id.label);
        contentView = itemView.findViewById(R.id.image);
    }

    @SuppressWarnings("unchecked")
    public void bind(ListItem2 item) {
        this.item = (T) item;
    }

    @Override
    public void onItemBound(ListItem2 listItem) {
        bind(listItem);
    }

    @Override
    public void setRecyclerView(RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);
        onViewAttached();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        onViewDetached();
    }

    public void onViewAttached() {
    }

    public void onViewDetached() {
    }

    /** Rows that act on a tap themselves override this. */
    public void handleClick() {
    }

    /** Fills rect with the row's visible area on screen; empty when it is not shown. */
    public final void getItemRect(Rect rect) {
        if (!isVisibleOnScreen(rect)) {
            rect.setEmpty();
        }
    }

}
