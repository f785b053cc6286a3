/*
 * Shows the terms text, built from string resources, whose <terms> and <privacy> tagged parts
 * become StartLinkSpan links when linksEnabled is true, and are given null in their place
 * otherwise. The constructor reads linksEnabled before onFinishInflate builds the text, so the
 * flag is set in time.
 */
package com.opera.android.startup.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.opera.android.StartLinkSpan;
import com.opera.android.custom_views.StylingTextView;
import com.opera.mini.pro.R;

import unnamed.AppUtils2;
import androidx.core.content.ContextCompat;
import unnamed.StyleableAttrs;
import unnamed.TagSpan;
import unnamed.ViewUtils;

@SuppressLint("AppCompatCustomView")
public class TermsAndConditionsView extends StylingTextView {

    public boolean linksEnabled;

    public TermsAndConditionsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attrArray = getContext().obtainStyledAttributes(attrs, StyleableAttrs.TermsAndConditionsView);
        // Index 0 of the TermsAndConditionsView styleable array; links are on when the attribute
        // is absent, and the array is not read after recycle.
        this.linksEnabled = attrArray.getBoolean(0, true);
        attrArray.recycle();
    }


    /**
     * Pairs the <terms> tags with eulaLink and the <privacy> tags with privacyLink for
     * AppUtils2.applySpanTags.
     */
    public final CharSequence formatTermsText(String text, Object eulaLink, Object privacyLink) {
        return AppUtils2.applySpanTags(text, new TagSpan("<terms>", "</terms>", eulaLink),
                new TagSpan("<privacy>", "</privacy>", privacyLink));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        String privacyLink = getResources().getString(R.string.start_info_privacy_link_button);

        String eulaLink = getResources().getString(R.string.start_info_eula_link_button);

        // The two button labels are the format arguments, EULA first and privacy second.
        String terms = getResources().getString(R.string.terms_and_conditions, eulaLink, privacyLink);

        if (linksEnabled) {
            int textColor = ContextCompat.getColor(getContext(), R.color.startup_terms_and_conditions_link_color);
            int textHighlightColor = ContextCompat.getColor(getContext(), R.color.text_view_link_highlight_color);

            CharSequence toSpanify = formatTermsText(terms,
                    new StartLinkSpan(textColor, textHighlightColor, StartLinkSpan.LinkType.EULA),
                    new StartLinkSpan(textColor, textHighlightColor, StartLinkSpan.LinkType.PRIVACY));
            // The movement method handles touches on the text, which lets the link spans respond
            // to taps.
            setMovementMethod(new ViewUtils.LinkMovementHandler());

            // Set the span to the custom textview and make it clickable
            setText(toSpanify, TextView.BufferType.SPANNABLE);
        } else {
            // Passing null for both links turns the same tagged string into text without links,
            // and no movement method is set.
            setText(formatTermsText(terms, null, null));
        }
    }
}
