package unnamed;

import android.view.View;

import java.util.Locale;

public class TextViewHolder extends FeedItemViewHolder<ArticleItem> {
    public final ViewHolderBase.ItemClickListener clickListener;
    public final boolean autoScroll;

    /**
     * Loads the item's image (formatText gives its URL for the width and height) into the content
     * view; a null URL leaves the previous image in place.
     */
    public void bindItem(ArticleItem item, int offset, int length) {
        final String slice = this.formatText(item, offset, length);
        if(slice != null) {
            this.contentView.loadWithSize(slice, offset, length, this.getMaxTextLength());
        }

    }

    public TextViewHolder(View itemView, ViewHolderBase.ItemClickListener clickListener, boolean autoScroll) {
        super(itemView);
        this.clickListener = clickListener;
        this.autoScroll = autoScroll;
    }

    @Override
    public void bind(ListItem2 item) {
        this.item = (ArticleItem)item;
        if(this.titleView != null) {
            this.titleView.setText(this.getTitleText());
        }

        String slice = this.item.getSummary();
        if(this.summaryView != null) {
            this.summaryView.setText(slice);
            if(this.autoScroll) {
                // A new listener is added on every bind with autoScroll set, and none is removed,
                // so a recycled holder gathers listeners.
                this.summaryView.addOnLayoutChangeListener(new SummaryLayoutListener(this));
            }
        }

        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextViewHolder.this.onItemClicked();
            }
        });
        // A pending range is applied only after the title, summary and click handler are set, so
        // the range binding sees the new item.
        if(this.item != null && hasPendingRange) {
            this.bindItem(this.item, this.pendingOffset, this.pendingLength);
        }

    }

    /**
     * The load flags passed to the image view's loadWithSize.
     */
    public int getMaxTextLength() {
        return 4096;
    }

    public String formatText(ArticleItem item, int offset, int length) {
        return item.buildLabel(offset, length);
    }

    /**
     * Uses the link's host name when a link exists, lowercased with the root locale first;
     * otherwise uses the source, or an empty string when that is null.
     */
    public String getTitleText() {
        String text;
        if(this.item.getLink() == null) {
            text = this.item.getSource();
            if(text == null) {
                text = "";
            }

            return text;
        } else {
            text = this.item.getLink().toString().toLowerCase(Locale.ROOT);
            return UrlUtils.getHostName(text);
        }
    }

    public void onItemClicked() {
        // clearState runs before the null check on item, so a null item throws here rather than
        // being skipped.
        this.item.clearState();
        if(this.clickListener != null && this.recyclerView != null && this.item != null) {
            this.clickListener.onItemAttached(this.recyclerView, this.item);
        }

    }
}
