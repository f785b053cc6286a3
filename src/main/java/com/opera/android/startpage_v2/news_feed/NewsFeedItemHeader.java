/*
 * Shows a news item's header row of category, source and age, hiding each empty part and any
 * divider that would then have nothing to separate. The constructor inflates the row into this
 * horizontal layout and keeps the three texts and two dividers. setTexts fills them and sets every
 * visibility in one pass, so a reused header can be called again for each item.
 */
package com.opera.android.startpage_v2.news_feed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.LayoutDirectionLinearLayout;
import com.opera.mini.pro.R;

public final class NewsFeedItemHeader extends LayoutDirectionLinearLayout {

    public final TextView categoryName;
    public final TextView source;
    public final TextView timeAgo;
    public final View divider1;
    public final View divider2;

    public NewsFeedItemHeader(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        setOrientation(HORIZONTAL);

        View view = inflate(getContext(), R.layout.news_feed_item_header, this);
        categoryName = view.findViewById(R.id.news_header_category_name);
        source = view.findViewById(R.id.news_item_source);
        timeAgo = view.findViewById(R.id.news_header_time_ago);

        divider1 = view.findViewById(R.id.news_header_divider_1);
        divider2 = view.findViewById(R.id.news_header_divider_2);
    }

    /**
     * Maps a flag to VISIBLE or GONE, using GONE rather than INVISIBLE so hidden parts take no
     * room in the row.
     */
    public final int visibilityOf(boolean visible) {
        return visible ? VISIBLE : GONE;
    }

    public final void setTexts(String categoryNameText, String sourceText, String timeAgoText) {
        categoryName.setText(categoryNameText);
        source.setText(sourceText);
        timeAgo.setText(timeAgoText);

        boolean hasCategoryName = !TextUtils.isEmpty(categoryNameText);
        boolean hasSource = !TextUtils.isEmpty(sourceText);
        boolean hasTimeAgo = !TextUtils.isEmpty(timeAgoText);

        categoryName.setVisibility(visibilityOf(hasCategoryName));
        source.setVisibility(visibilityOf(hasSource));
        timeAgo.setVisibility(visibilityOf(hasTimeAgo));

        // The first divider follows the category, so it shows only with a category and at least
        // one later text. For example, category and age without a source show divider1 but hide
        // divider2, which needs both source and age.
        divider1.setVisibility(visibilityOf(hasCategoryName && (hasSource || hasTimeAgo)));
        divider2.setVisibility(visibilityOf(hasSource && hasTimeAgo));
    }

}
