package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.mini.pro.R;

/**
 * A news feed group card (a hot topic, local news, a top news group and the like): the view that
 * takes its clicks, the icon its subclass gives, and the container that lists the group's items
 * (its section) under the group's title; binding an item binds the card.
 */
public abstract class BaseNewsViewHolder extends ViewHolderBase {
    public final View clickView;

    public BaseNewsViewHolder(View view, ViewGroup parent) {
        super(view);
        this.clickView = view;
    }

    @Override
    public void onItemBound(ListItem2 item) {
        if (item instanceof BaseItemRow) {
            BaseItemRow row = (BaseItemRow) item;
            TextView title = itemView.findViewById(R.id.title);
            if (title != null) {
                title.setText(row.contentKey);
            }
            ImageView icon = itemView.findViewById(R.id.icon);
            if (icon != null) {
                icon.setImageDrawable(getIcon(getAdapterPosition()));
            }
            if (getContainer() instanceof RecyclerView) {
                // A section made of fixed items is shown through its trailing provider.
                RecyclerView list = (RecyclerView) getContainer();
                list.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
                ItemProvider factory = row.renderer.factory != null ? row.renderer.factory : row.renderer.getSecondaryAdapter();
                list.setAdapter(new StartPageItemsAdapter(row.renderer, factory, group));
            }
        }
        bind(item);
    }

    @Override
    public void onUnbound() {
        if (getContainer() instanceof RecyclerView) {
            ((RecyclerView) getContainer()).setAdapter(null);
        }
        super.onUnbound();
    }

    public void bind(ListItem2 item) {
    }

    /** The card's icon; none by default. */
    public Drawable getIcon(int position) {
        return null;
    }

    public ViewGroup getContainer() {
        return itemView.findViewById(R.id.container);
    }
}
