/*
 * Shows a row of round status bar icons from a list of StatusBarItems. Each holder wraps one
 * square ImageView made in onCreateViewHolder, and onBindViewHolder fills it with the item's icon
 * and background tint.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.opera.mini.pro.R;

import java.util.Collections;
import java.util.List;

/**
 * The round icons of the grouped notifications, one per item; the owner replaces items and
 * dispatches the changes.
 */
public class GroupedNotificationsAdapter extends RecyclerView.Adapter<GroupedNotificationsAdapter.IconHolder> {

    public static class IconHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;

        public IconHolder(ImageView icon) {
            super(icon);
            this.icon = icon;
        }
    }

    public final Context context;
    /**
     * Starts empty, so getItemCount gives 0 until the owner sets a list.
     */
    public List<StatusBarItem> items = Collections.emptyList();

    public GroupedNotificationsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Width and height both come from this one dimension, so every icon cell is square.
        int size = parent.getResources().getDimensionPixelSize(R.dimen.status_bar_round_item_size);
        ImageView icon = new ImageView(parent.getContext());
        icon.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return new IconHolder(icon);
    }

    @Override
    public void onBindViewHolder(IconHolder holder, int position) {
        StatusBarItem item = items.get(position);
        // The icon is resolved with the context given at construction, not the parent's.
        holder.icon.setImageDrawable(item.getIcon(context));
        Integer color = item.backgroundColor;
        // A null or zero color clears any tint left on this recycled view by an earlier binding,
        // instead of tinting with 0.
        holder.icon.setBackgroundTintList(color == null || color == 0 ? null : ColorStateList.valueOf(color));
    }
}
