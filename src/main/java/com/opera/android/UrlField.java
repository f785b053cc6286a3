/*
 * Keeps the typed address text plus an optional completion tail, and tells one TextListener about
 * focus, touches and text changes. Every text change runs through the TextWatcher added in the
 * constructor, and the internalChange flag decides whether it also counts as a user edit.
 * setAutocompleteText is the shown writer that raises that flag, so its writes reach the listener
 * as start and finish but never as onTextEdited. The getters read the text back with or without
 * the tail by looking up where autocompleteSpan starts.
 */
package com.opera.android;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.opera.android.custom_views.ObservableEditText;

import unnamed.InputDelegate;
import unnamed.InputDelegateImpl;

/**
 * The omnibar's address field. The text the user typed may be followed by an inline completion
 * tail, marked with {@link #autocompleteSpan}; the field reports focus, touches and edits to its
 * {@link TextListener}.
 */
public class UrlField extends ObservableEditText {
    public interface TextListener {
        void onFocusChanged(ObservableEditText v, boolean gainFocus);

        void onTextActivated(ObservableEditText v);

        void onTextTouched(ObservableEditText v);

        void onTextEdited(ObservableEditText v);

        void onAutocompleteChanged();

        void onTextChangeStarted(ObservableEditText v);

        void onTextChangeFinished(ObservableEditText v);
    }

    public TextListener textListener;
    public InputDelegate inputDelegate;
    /** Set while the app writes the text itself; such writes are not reported as user edits. */
    public boolean internalChange;
    /** URLs are laid out left to right whatever the locale. */
    public boolean forceLtr;
    public final BackgroundColorSpan autocompleteSpan;

    public UrlField(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The tail is marked with the field's own highlight color, and this span object is used
        // again on every write, so lookups by identity always find the current tail.
        autocompleteSpan = new BackgroundColorSpan(getHighlightColor());
        inputDelegate = new InputDelegateImpl(this);
        // Reports run in this order for each change: onTextChangeStarted before it, then OmniBar's
        // handler, then onTextChangeFinished and, for user edits only, onTextEdited.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textListener != null) {
                    textListener.onTextChangeStarted(UrlField.this);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an OmniBar listener gets the raw change positions, through a static
                // handler; other listeners see just the start and finish calls.
                if (textListener instanceof OmniBar) {
                    OmniBar.handleTextChanged((OmniBar) textListener, s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textListener == null) {
                    return;
                }
                textListener.onTextChangeFinished(UrlField.this);
                // Writes made inside setAutocompleteText arrive here with internalChange set, so
                // typing a letter gives onTextEdited but showing a completion does not.
                if (!internalChange) {
                    textListener.onTextEdited(UrlField.this);
                }
            }
        });
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // With no delegate the keyboard talks to the platform connection unwrapped.
        return inputDelegate != null ? inputDelegate.wrap(connection, outAttrs) : connection;
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (textListener != null) {
            textListener.onFocusChanged(this, focused);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (textListener != null) {
            // A press reports a touch at once, but activation needs the release to land while the
            // field already has focus; either way the event still goes on to the base class.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                textListener.onTextTouched(this);
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP && isFocused()) {
                textListener.onTextActivated(this);
            }
        }
        return super.onTouchEvent(event);
    }

    public boolean hasAutocomplete() {
        Editable text = getText();
        // getSpanStart gives -1 when the span is not attached, so this needs the span attached and
        // covering at least one character.
        return text != null && text.getSpanStart(autocompleteSpan) >= 0
                && text.getSpanStart(autocompleteSpan) < text.getSpanEnd(autocompleteSpan);
    }

    /** The text without the completion tail. */
    public CharSequence getTextWithoutAutocomplete() {
        Editable text = getText();
        if (text == null) {
            return "";
        }
        int start = text.getSpanStart(autocompleteSpan);
        // Example: text "ope" with tail "ra.com" has the span starting at 3 and gives "ope"; with
        // no span the whole text comes back.
        return start >= 0 ? text.subSequence(0, start) : text;
    }

    public CharSequence getUserText() {
        return getTextWithoutAutocomplete();
    }

    /** What the user typed, composed text included. */
    public CharSequence getBaseText() {
        return getTextWithoutAutocomplete();
    }

    /** All the text, completion tail included. */
    public CharSequence getFullText() {
        Editable text = getText();
        return text != null ? text : "";
    }

    public boolean isComposing() {
        Editable text = getText();
        return text != null && BaseInputConnection.getComposingSpanStart(text) >= 0;
    }

    /** Shows userText followed by the completion tail, with the cursor after the user's text. */
    public void setAutocompleteText(CharSequence userText, CharSequence autocomplete) {
        SpannableStringBuilder text = new SpannableStringBuilder(userText);
        int start = text.length();
        text.append(autocomplete);
        // The earlier flag value is restored rather than cleared, so a call made during another
        // internal write leaves that write still marked internal.
        boolean wasInternal = internalChange;
        internalChange = true;
        setText(text);
        internalChange = wasInternal;
        // setText puts new text into the field, so the span has to go on the text read back here,
        // not on the builder.
        Editable shown = getText();
        if (autocomplete.length() > 0) {
            // Example: userText "ope", autocomplete "ra.com" gives start 3 and a span over 3 to 9;
            // exclusive ends keep text inserted at either edge out of the tail.
            shown.setSpan(autocompleteSpan, start, shown.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            shown.removeSpan(autocompleteSpan);
        }
        // The cursor sits at 3 in that example, right after the typed text, so the next keystroke
        // goes before the tail.
        setSelection(start);
        if (textListener != null) {
            textListener.onAutocompleteChanged();
        }
    }

    public void appendCompletion(String input, CharSequence completion) {
        setAutocompleteText(input, completion);
    }

    /** Sets the width-changing spans again, so that the layout measures them anew. */
    public void invalidateSpans() {
        Editable text = getText();
        if (text == null) {
            return;
        }
        // Putting each span back at the same range with the same flags makes the text report it as
        // changed, which is what makes the layout measure it again.
        for (MetricAffectingSpan span : text.getSpans(0, text.length(), MetricAffectingSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            int flags = text.getSpanFlags(span);
            text.setSpan(span, start, end, flags);
        }
        requestLayout();
        invalidate();
    }
}
