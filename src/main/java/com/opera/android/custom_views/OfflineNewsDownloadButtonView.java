/*
 * Compound view that inflates its layout into itself and keeps the text view and button found
 * there.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.opera.mini.pro.R;

public class OfflineNewsDownloadButtonView extends FrameLayout{

    public final StylingTextView textView;
    public final StylingButton actionButton;

    public OfflineNewsDownloadButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_offline_news_download_button, this);
        // A missing id leaves the field null, while a view of another type makes the cast throw
        // here.
        textView = (StylingTextView) findViewById(R.id.text_view);
        actionButton = (StylingButton) findViewById(R.id.button);
    }

}
