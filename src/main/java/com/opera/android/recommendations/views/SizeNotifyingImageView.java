/*
 * Image view that reports its measured size to a listener after each layout. The report is posted
 * rather than made at once, and the listener is read again when the post runs. A listener cleared
 * in the meantime therefore gets no call, and each layout with a listener set queues one call.
 */
package com.opera.android.recommendations.views;

import android.content.Context;
import android.util.AttributeSet;

import com.opera.android.custom_views.AsyncImageView;

public class SizeNotifyingImageView extends AsyncImageView {

    public SizeListener listener;
    public final Runnable sizeRunnable = new Runnable() {
        @Override
        public void run() {
            SizeListener current = listener;
            if (current != null) {
                current.onSizeChanged(getMeasuredWidth(), getMeasuredHeight());
            }
        }
    };

    public SizeNotifyingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (listener != null) {
            post(sizeRunnable);
        }
    }

    public interface SizeListener {
        void onSizeChanged(int width, int height);
    }
}
