package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * A news feed group card (a hot topic and the like): the view that takes its clicks, the icon and
 * the container of its items that its subclass gives; binding an item binds the card.
 */
public abstract class BaseNewsViewHolder extends ViewHolderBase {
    public final View clickView;

    public BaseNewsViewHolder(View view, ViewGroup parent) {
        super(view);
        this.clickView = view;
    }

    @Override
    public void onItemBound(ListItem2 item) {
        bind(item);
    }

    public void bind(ListItem2 item) {
    }

    public abstract Drawable getIcon(int position);

    public abstract ViewGroup getContainer();
}
