/*
 * A pill showing an icon and a title that can be hidden, used by StatusBarView for each displayed
 * status bar item. The constructor inflates the layout and records whether the title starts
 * visible. ExpandPillAction and CollapsePillAction change the title's visibility and the expanded
 * flag together. calculateWidth gives the pill's width without its title, and the title
 * subscription is disposed when the pill leaves the window.
 */
package com.opera.android.startpage_v2.status_bar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.opera.android.custom_views.LayoutDirectionLinearLayout;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.custom_views.StylingTextView;
import com.opera.mini.pro.R;

import kotlin.jvm.internal.Intrinsics;
import unnamed.Disposable;

public final class StatusBarPillView extends LayoutDirectionLinearLayout {

    public final StylingTextView titleView;
    public final StylingImageView iconView;
    public final LinearLayout container;
    /**
     * Mirrors the title's visibility; the constructor resets it from the inflated layout.
     */
    public boolean expanded = true;
    /**
     * Stream of live title updates set by StatusBarView.createPill; any earlier one is disposed
     * before it is replaced.
     */
    public Disposable subscription;

    public StatusBarPillView(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the attribute set but uses style 0.
        this(context, attributeSet, 0, 4);
    }

    // Bit 2 of mask drops the attribute set, bit 4 replaces defStyle with 0.
    public StatusBarPillView(Context context, AttributeSet attributeSet, int defStyle, int mask) {
        super(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyle);

        inflate(context, R.layout.status_bar_pill, this);
        View titleResult = findViewById(R.id.pill_title);
        Intrinsics.checkNotNullExpressionValue(titleResult, "findViewById(R.id.pill_title)");
        this.titleView = (StylingTextView) titleResult;
        View iconResult = findViewById(R.id.pill_icon);
        Intrinsics.checkNotNullExpressionValue(iconResult, "findViewById(R.id.pill_icon)");
        this.iconView = (StylingImageView) iconResult;
        View containerResult = findViewById(R.id.pill_container);
        Intrinsics.checkNotNullExpressionValue(containerResult, "findViewById(R.id.pill_container)");
        this.container = (LinearLayout) containerResult;
        this.expanded = this.titleView.getVisibility() == VISIBLE;
    }

    /**
     * Sums the icon size, the start and end paddings and the item padding on both sides, leaving
     * the title out. For example, icon 24, paddings 8 and 8 and item padding 4 give 24+8+8+2*4 =
     * 48.
     */
    public final int calculateWidth() {
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.status_bar_pill_image_size);
        return getResources().getDimensionPixelSize(R.dimen.status_bar_pill_padding_end) + getResources().getDimensionPixelSize(R.dimen.status_bar_pill_padding_start) + dimensionPixelSize + (getResources().getDimensionPixelSize(R.dimen.status_bar_pill_item_padding) * 2);
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.titleView.setText(title);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Disposable disposable = this.subscription;
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
