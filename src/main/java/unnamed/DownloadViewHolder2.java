/*
 * View holder for one download row. Click, long-click and more-button actions are wired to the
 * ActionListener, which is cast to DownloadActionHandler at each use. bind shows the item's size
 * and builds a crossfader between the default image and the item's own image, then applies the one
 * that matches the selection. updateSelection later switches between them when the selected flag
 * changes. A long press on either action selects the bound item through the handler's adapter
 * selection.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.View;

public class DownloadViewHolder2 extends BaseItemViewHolder {

    public interface ActionListener {}

    /**
     * Returns true and consumes the press only when an item is bound; otherwise it returns false
     * and the press is not handled.
     */
    public final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            DownloadItem2 item = DownloadViewHolder2.this.item;
            if (item != null) {
                DownloadActionHandler handler = (DownloadActionHandler) DownloadViewHolder2.this.
                        actionListener;
                handler.adapter.selection.select(item);
                return true;
            }
            return false;
        }
    };
    /**
     * Shown in place of the item's image while the row is selected.
     */
    public final ImageCrossfader.DrawablePair defaultImage;
    public final ActionListener actionListener;
    /**
     * Rebuilt on every bind; before the first bind it is null, and updateSelection then only sets
     * the selected state.
     */
    public ImageCrossfader checkAnimator;

    public DownloadViewHolder2(View itemView, ImageCrossfader.DrawablePair defaultImage,
                               ImageCrossfader.DrawablePair failedImage, ActionListener listener) {
        super(itemView, failedImage);
        this.defaultImage = defaultImage;
        actionListener = listener;

        // Each listener reads item at click time rather than at construction, so it acts on
        // whatever item is bound when the click happens.
        primaryAction.setOnClickListener(v -> {
            DownloadItem2 i = item;
            if (i == null) return; // the item could be unbound
            ((DownloadActionHandler) actionListener).onItemClick(i);
        });
        secondaryAction.setOnClickListener(v -> {
            DownloadItem2 i = item;
            if (i == null) return; // the item could be unbound
            ((DownloadActionHandler) actionListener).onSecondaryClick(i);
        });
        primaryAction.setOnLongClickListener(longClickListener);
        secondaryAction.setOnLongClickListener(longClickListener);

        moreButton.setOnClickListener(v -> {
            DownloadItem2 i = item;
            if (i == null) return; // the item could be unbound
            ((DownloadActionHandler) actionListener).onMoreClick(i, v);
        });
    }

    @Override
    public void updateSelection(DownloadItem2 oldItem, DownloadItem2 newItem) {
        // Nothing happens unless the selected flag actually changed; selecting shows the first
        // drawable, the default image, and deselecting shows the second, the item's image.
        if (oldItem.selected != newItem.selected) {
            if (checkAnimator != null) {
                if (newItem.selected) {
                    checkAnimator.showFirst();
                } else {
                    checkAnimator.showSecond();
                }
            }

            itemView.setSelected(newItem.selected);
        }
    }

    @Override
    public void bind(final DownloadItem2 downloadItem) {
        super.bind(downloadItem);

        // The item's state must be a UriBackedItem or this cast throws.
        UriBackedItem item = (UriBackedItem) downloadItem.state;

        long size = item.size;
        sizeText.setText(Formatter.formatFileSize(itemView.getContext(), size));

        ImageCrossfader.DrawablePair image;
        CachedIcon cachedIcon = item.source;
        // A cached icon takes priority and is paired with a fully transparent ColorDrawable;
        // otherwise the pair comes from the item name parsed as a Uri.
        if (cachedIcon != null) {
            image = new ImageCrossfader.DrawablePair(cachedIcon.icon, new ColorDrawable(0));
        } else {
            image = toDrawablePair(Uri.parse(item.name));
        }

        checkAnimator = new ImageCrossfader(imageView, defaultImage, image);

        // Apply the image matching the current selection state directly
        if (downloadItem.selected) {
            defaultImage.apply(imageView);
            itemView.setSelected(true);
        } else {
            image.apply(imageView);
            itemView.setSelected(false);
        }
    }
}
