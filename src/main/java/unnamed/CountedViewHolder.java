/*
 * Extends the text list-item holder with a comment count badge, a fixed text length limit and a
 * title that prefers the item's source. bind lets the parent bind the text first, then shows or
 * hides the count view from the bound presenter's item.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

public abstract class CountedViewHolder extends TextViewHolder {
    public CountedViewHolder(View view, ViewHolderBase.ItemClickListener itemClickListener, boolean autoScroll) {
        super(view, itemClickListener, autoScroll);
    }

    @Override
    public void bind(ListItem2 listItem2) {
        super.bind(listItem2);
        // The bound item must be a BaseMediaPresenter, or this cast throws.
        BaseMediaPresenter baseMediaPresenter = (BaseMediaPresenter) this.item;
        TextView textView = this.countView;
        if (textView != null) {
            // A count of zero or less hides the count view. A positive count makes it visible
            // again.
            if (baseMediaPresenter.item.commentCount > 0) {
                // The count is formatted in the device's default locale, so its digits match the
                // rest of the interface.
                textView.setText(String.format(Locale.getDefault(), "%d", new Object[]{Integer.valueOf(baseMediaPresenter.item.commentCount)}));
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final int getMaxTextLength() {
        return 4608;
    }

    @Override
    public String formatText(ArticleItem articleItem, int i, int i2) {
        return articleItem.buildLabel(i, i2);
    }

    @Override
    public String getTitleText() {
        // A null or empty source falls back to the parent's title text.
        if (TextUtils.isEmpty(this.item.getSource())) {
            return super.getTitleText();
        }
        return this.item.getSource();
    }
}
