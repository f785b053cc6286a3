/*
 * A list item holder that routes clicks to a ClickListener. The row and its menu button report the
 * currently bound item, and a cancel button reports the file's click id. setItem wires all three
 * targets, while onBind rebinds the file view and the cancel button to the new state.
 */
package unnamed;

import android.view.View;

public abstract class ClickableViewHolder extends BaseItemViewHolder {

    public ClickListener listener;

    public ClickableViewHolder(final View itemView, final ClickListener listener, final ImageCrossfader.DrawablePair loader) {
        super(itemView, loader);
        this.listener = listener;
    }

    @Override
    public void onBind(final DownloadItem2 currentList, final DownloadItem2 item) {
        bindFileItem(item.state);
        // The item's state must be a ClickableFile here, or the cast fails.
        bindClickAction((ClickableFile) item.state);
    }

    @Override
    public void setItem(final DownloadItem2 item) {
        super.setItem(item);

        // Handlers read the bound item when clicked, so a rebound holder reports its current item, and
        // clicks on an unbound holder are ignored.
        itemView.setOnClickListener(v -> {
            final DownloadItem2 currentItem = this.item;
            if (currentItem != null) {
                listener.onItemClicked(currentItem);
            }
        });

        menuButton.setOnClickListener(v -> {
            final DownloadItem2 currentItem = this.item;
            if (currentItem != null) {
                final MediaEntry mediaEntry = currentItem.state;
                // Menu clicks on states that are not a ClickableFile are ignored.
                if (mediaEntry instanceof ClickableFile) {
                    listener.onItemMenuClicked((ClickableFile) mediaEntry, v);
                }
            }
        });
        bindClickAction((ClickableFile) item.state);
    }

    public final void bindClickAction(final ClickableFile item) {
        final Long clickId = item.clickId;
        // The cancel button is shown only for a clickable file that has a click id. Otherwise it
        // is hidden and its handler is cleared, so a reused holder cannot fire a stale id.
        if (item.isClickable() && clickId != null) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(v -> {
                listener.onIdClicked(clickId);
            });
        } else {
            cancelButton.setVisibility(View.GONE);
            cancelButton.setOnClickListener(null);
        }
    }

    public interface ClickListener {
        void onIdClicked(long clickId);
        void onItemClicked(DownloadItem2 item);
        void onItemMenuClicked(ClickableFile item, View menuButton);
    }
}
