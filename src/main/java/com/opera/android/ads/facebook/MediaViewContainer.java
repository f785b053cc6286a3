/*
 * Frame layout that holds a MediaView as its first child, tints the image views inside it when an
 * ad is bound, and keeps a child that throws while drawing from crashing the layout.
 */
package com.opera.android.ads.facebook;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.opera.android.custom_views.ExtraClickFrameLayout;

import java.util.Locale;

import unnamed.ViewUtils;

public class MediaViewContainer extends ExtraClickFrameLayout {
    public MediaViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Assumes child 0 is a MediaView; any other kind of first child makes this cast throw
     * ClassCastException.
     */
    public MediaView getMediaView() {
        return (MediaView) getChildAt(0);
    }

    public void bindAd(NativeAd ad) {
        // Every ImageView found under the media view gets the opaque gray background 0xFFD7D8DB.
        ViewUtils.forEachViewOfType(getMediaView(), ImageView.class, view ->
                view.setBackgroundColor(0xFFD7D8DB));
        String.format(
                Locale.ROOT,
                "%s|%s|%s",
                ad.getId(), ad.getPlacementId(), ad.getAdHeadline()
        );
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        try {
            return super.drawChild(canvas, child, drawingTime);
        } catch (RuntimeException e) {
            // A child that fails to draw is skipped instead of crashing.
            return false;
        }
    }
}
