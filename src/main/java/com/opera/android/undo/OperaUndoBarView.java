/*
 * An undo bar built on the library UndoBarView that adds a primary button (text plus an optional
 * start glyph) and a secondary button, and switches backgrounds depending on whether the primary
 * button has content. onFinishInflate resolves the child views and lays them out once. setMessage
 * refreshes the layout itself, but setButtonContent does not, so updateVisibility has to be called
 * after it for the bar to reflect new button content. The secondary button shows only while both
 * buttons have content.
 */
package com.opera.android.undo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jensdriller.libs.undobar.UndoBarView;
import com.opera.android.custom_views.StylingTextView;
import com.opera.mini.pro.R;

import unnamed.GlyphDrawableLoader;
import unnamed.ViewUtils;
import unnamed.TextRange;

public class OperaUndoBarView extends UndoBarView {

    public TextView messageView;
    public View undoButton;
    public StylingTextView buttonText;
    public View buttonDivider;
    public View secondaryButton;
    public StylingTextView secondaryButtonText;

    public OperaUndoBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A button counts as having content when it has non-empty text or a start drawable, so an
     * icon-only button still counts; index 0 of the relative drawables is the start side.
     */
    public static boolean hasText(StylingTextView view) {
        CharSequence text = view.getText();
        return !TextUtils.isEmpty(text)
            || view.getCompoundDrawablesRelative()[0] != null;
    }

    @Override
    public void setMessage(CharSequence text) {
        mMessage.setText(text);
        updateVisibility();
    }

    public final void setButtonContent(StylingTextView button, TextRange textRange) {
        // A null range clears both the text and the icon.
        button.setText(textRange == null ? null : textRange.text);
        // The range's start value is used as the glyph resource id; 0 means no icon, which removes
        // the start drawable.
        int iconRes = textRange == null ? 0 : textRange.start;
        button.setStartEndDrawables(iconRes == 0 ? null :
                GlyphDrawableLoader.loadGlyphDrawable(getContext(), iconRes), null, true);
    }

    public final void updateVisibility() {
        if (hasText(buttonText)) {
            buttonDivider.setVisibility(VISIBLE);
            buttonText.setVisibility(VISIBLE);
            // With a button present, the root background is cleared and the message and button
            // areas draw their own backgrounds instead.
            setBackgroundResource(0);
            // When the undo button is laid out right-to-left, the message and button backgrounds
            // are swapped, so the button-wrapper shape stays on the button's side.
            boolean rtlButton = ViewUtils.isRtl(undoButton);
            messageView.setBackgroundResource(rtlButton ? R.drawable.undobar_button_wrapper_background
                                                        : R.drawable.undobar_message_background);
            undoButton.setBackgroundResource(rtlButton ? R.drawable.undobar_message_background
                                                       : R.drawable.undobar_button_wrapper_background);
        } else {
            buttonDivider.setVisibility(GONE);
            buttonText.setVisibility(GONE);
            messageView.setBackgroundResource(0);
            // Without a button, the single root background covers the whole bar and the message
            // background is removed.
            setBackgroundResource(R.drawable.undobar_root_background_no_button);
        }
        // The secondary button depends on the primary one, so secondary content on its own stays
        // hidden.
        secondaryButton.setVisibility(hasText(buttonText) && hasText(secondaryButtonText) ? VISIBLE : GONE);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        messageView = (TextView) findViewById(com.opera.mini.pro.R.id.message);
        messageView.setEnabled(false);
        undoButton = findViewById(R.id.undo_button);
        buttonText = (StylingTextView) findViewById(R.id.button_text);
        ViewUtils.applyToastTextStyle(buttonText);
        buttonDivider = findViewById(R.id.button_divider);
        secondaryButton = findViewById(R.id.secondary_button);
        secondaryButtonText = (StylingTextView) findViewById(R.id.secondary_button_text);
        ViewUtils.applyToastTextStyle(secondaryButtonText);
        // Runs last because updateVisibility reads every view resolved above and would fail on a
        // still-null field.
        updateVisibility();
    }
}
