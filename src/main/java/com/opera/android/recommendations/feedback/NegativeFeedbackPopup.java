/*
 * Lists negative-feedback choices as tappable rows and runs the chosen item's action. create
 * returns a Spec whose onInflated calls populate, which inflates one row per FeedbackItem with its
 * icon, title and description. Tapping a row disables the popup, calls the item's onSelected, then
 * dismisses the popup.
 */
package com.opera.android.recommendations.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.StylingImageView;
import com.opera.mini.pro.R;

import java.util.List;

import unnamed.BasePopup;
import unnamed.SlideInPopup;

public class NegativeFeedbackPopup extends BasePopup {

    public ViewGroup itemContainer;

    public NegativeFeedbackPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        itemContainer = findViewById(R.id.item_container);
    }

    /**
     * Also passes the enabled state to each direct child row, so the rows match the popup when it
     * is disabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        int count = itemContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            itemContainer.getChildAt(i).setEnabled(enabled);
        }
    }

    public static void populate(NegativeFeedbackPopup popup, List<FeedbackItem> list) {
        LayoutInflater inflater = LayoutInflater.from(popup.getContext());
        for (FeedbackItem item : list) {
            View itemView = inflater.inflate(R.layout.news_neg_feedback_item, popup.itemContainer,
                    false);
            StylingImageView icon = itemView.findViewById(R.id.image);
            icon.setImageResource(item.iconRes);
            TextView title = itemView.findViewById(R.id.title);
            title.setText(item.titleRes);
            TextView desc = itemView.findViewById(R.id.description);
            desc.setText(item.descriptionRes);
            itemView.setOnClickListener(view -> {
                // Disabling every row first means a disabled row no longer gets click callbacks,
                // so a second tap before dismissal does not run another onSelected.
                popup.setEnabled(false);
                item.onSelected();
                popup.dismiss();
            });
            popup.itemContainer.addView(itemView);
        }
    }

    public static BasePopup.Spec create(List<FeedbackItem> items) {
        return new BasePopup.Spec(R.layout.news_neg_feedback_popup, new BasePopup.Spec.Callback() {
            @Override
            public void onInflated(SlideInPopup popup) {
                populate((NegativeFeedbackPopup) popup, items);
            }

            @Override
            public void onDiscarded() { // do nothing
            }
        });
    }

    /**
     * One choice in the popup: three resource ids for the row's image, title and description, plus
     * the action to run when the row is tapped.
     */
    public static abstract class FeedbackItem {
        public final int iconRes;
        public final int titleRes;
        public final int descriptionRes;

        public FeedbackItem(int icon, int title,
                            int description) {
            this.iconRes = icon;
            this.titleRes = title;
            this.descriptionRes = description;
        }

        public abstract void onSelected();
    }
}
