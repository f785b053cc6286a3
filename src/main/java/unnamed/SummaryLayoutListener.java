package unnamed;

import android.view.View;

/**
 * Once the summary is laid out, takes the image view's size as the row's pending image size and
 * loads the bound item's image at that size. An unchanged size loads nothing again.
 */
public class SummaryLayoutListener implements View.OnLayoutChangeListener {
    public final TextViewHolder holder;

    public SummaryLayoutListener(TextViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        View image = holder.contentView;
        if (image == null || image.getWidth() <= 0 || image.getHeight() <= 0) {
            return;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        if (holder.hasPendingRange && holder.pendingOffset == width && holder.pendingLength == height) {
            return;
        }
        holder.pendingOffset = width;
        holder.pendingLength = height;
        holder.hasPendingRange = true;
        if (holder.item != null) {
            holder.bindItem(holder.item, width, height);
        }
    }
}
