package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

/**
 * Status bar items are the same item when kind and id match; they show the same when title,
 * count, time and tint match too.
 */
public final class StatusBarItemDiffCallback extends DiffUtil.ItemCallback<StatusBarItem> {

    @Override
    public boolean areItemsTheSame(StatusBarItem oldItem, StatusBarItem newItem) {
        return oldItem.type == newItem.type && Objects.equals(oldItem.id, newItem.id);
    }

    @Override
    public boolean areContentsTheSame(StatusBarItem oldItem, StatusBarItem newItem) {
        return Objects.equals(oldItem.title, newItem.title)
                && Objects.equals(oldItem.count, newItem.count)
                && oldItem.timestamp == newItem.timestamp
                && Objects.equals(oldItem.backgroundColor, newItem.backgroundColor)
                && oldItem.icon == newItem.icon;
    }
}
