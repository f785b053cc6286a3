package com.opera.android.recommendations.views;

import android.content.Context;
import android.util.AttributeSet;

import com.opera.android.custom_views.AsyncImageView;

import unnamed.ViewHolderBase;

/**
 * The image of a news card: loads its picture at the size the card asks for, and is never taller
 * than its width times maxAspectRatio (0.75 unless set), so tall pictures do not stretch the card.
 */
public class HeightLimitedImageView extends AsyncImageView {
    /** The card holder's priority and size provider, for the image requests made for it. */
    public final Tracker tracker = new Tracker();
    public float maxAspectRatio = 0.75f;

    public HeightLimitedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(String url, int width, int height, int loadFlags) {
        loadWithSize(url, width, height, loadFlags);
    }

    /** Drops the pending request, so a recycled card does not get the old picture. */
    public void cancelLoad() {
        reset();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int limit = (int) (width * maxAspectRatio);
        if (maxAspectRatio > 0 && getMeasuredHeight() > limit) {
            setMeasuredDimension(width, limit);
        }
    }

    public static class Tracker {
        public ViewHolderBase.ItemContext itemContext;
    }
}
