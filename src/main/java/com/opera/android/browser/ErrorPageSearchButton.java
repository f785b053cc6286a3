/*
 * Search button container for the error page. The constructor resolves the link and highlight
 * colors from resources into a LinkSpan, and the text and engine icon views are looked up once
 * inflation finishes. Clicks on the span are routed to the button's own click handling.
 */
package com.opera.android.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.android.custom_views.LayoutDirectionLinearLayout;
import com.opera.mini.pro.R;

import androidx.core.content.ContextCompat;
import unnamed.ViewUtils;

/**
 * Button displayed in {@link ErrorPage} which offers searching with the current search engine.
 */
public class ErrorPageSearchButton extends LayoutDirectionLinearLayout {

    public final LinkSpan linkSpan;
    public TextView searchText;
    public ImageView engineIcon;

    public ErrorPageSearchButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        int textColor = ContextCompat.getColor(getContext(), R.color.text_view_link_color);
        int highlightColor = ContextCompat.getColor(getContext(), R.color.text_view_link_highlight_color);

        linkSpan = new LinkSpan(textColor, highlightColor);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        searchText = (TextView) findViewById(R.id.search_text_view);
        engineIcon = (ImageView) findViewById(R.id.search_engine_icon);
    }

    public class LinkSpan extends ViewUtils.HighlightClickableSpan {

        public LinkSpan(int textColor, int highlightColor) {
            super(textColor, highlightColor);
        }

        @Override public void onClick(View widget) {
            // performClick runs the button's OnClickListener, which ErrorPage sets to itself, so
            // tapping the link text acts like tapping the button.
            performClick();
        }
    }
}
