package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import unnamed.StyleableAttrs;
import unnamed.ViewUtils;

/**
 * TextView that can be collapsed and expanded.
 * When collapsed, the text is cut to a maximum number of lines and ends with an ellipsis
 * and a clickable toggle text. When expanded, the full text is shown, optionally followed
 * by a clickable link text that collapses it again.
 *
 * <p>The implementation only manipulates the displayed text, see
 * {@link #setText(CharSequence, BufferType)}, {@link #expand()} and {@link #collapse()}.
 */
public class ExpandableTextView extends StylingTextView {
    public static class Settings2 {
        /**
         * The maximum number of lines shown when collapsed.
         */
        public int maxLines;
        /**
         * The text that follows the cut text when collapsed.
         */
        public String ellipsisText;
        /**
         * The clickable text that ends the collapsed text.
         */
        public String toggleText;
        /**
         * The clickable text appended to the expanded text.
         */
        public String linkText;
        /**
         * Tells whether the view supports click-toggle. If false, it does not toggle on click
         * however leaves the ability to expand from another view.
         */
        public boolean expandOnClick;

        /**
         * Tells whether the suffix text and the toggle text are added to the collapsed text.
         */
        public boolean showSuffix;
        /**
         * Tells whether the link text is appended to the expanded text.
         * It has no effect if the link text is empty or null.
         */
        public boolean showSeparator;

        /**
         * Link color attribute.
         */
        public int expandedColor;
        /**
         * Link color attribute.
         */
        public int collapsedColor;

        /**
         * 0 or 1 respectively collapsed and expanded states.
         */
        public int mode;
        /**
         * Text placed between the ellipsis text and the toggle text when collapsed.
         */
        public String suffixText;
        /**
         * Text placed before the link text when expanded.
         */
        public String separator;
    }
    /**
     * The defaults below are applied only when attributes are given. Without attributes, maxLines
     * is 0 and the text strings are null.
     */
    public final Settings2 settings = new Settings2();

    /**
     * Span that toggles the expand/collapse state, unless the view has its own click listener.
     */
    public class ToggleSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // An outer click listener, when present, does the toggling instead, so a tap never
            // toggles twice.
            if (!hasOnClickListeners())
                toggle(ExpandableTextView.this);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }
    public final ToggleSpan toggleSpan = new ToggleSpan();

    /**
     * Sets click listener to the text view which performs toggling of expansion state.
     */
    public class ToggleClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            toggle(ExpandableTextView.this);
        }
    }

    /**
     * Whether the collapsed suffix text is a newline; then no room is reserved for the
     * toggle and suffix texts when cutting. Set on creation.
     */
    public boolean separatorIsNewline;
    public ToggleListener toggleListener;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.ExpandableTextView);
            settings.maxLines = a.getInteger(5, 3);
            settings.ellipsisText = a.getString(0);
            settings.toggleText = a.getString(6);
            settings.linkText = a.getString(9);
            settings.expandOnClick = a.getBoolean(1, true);
            settings.showSuffix = a.getBoolean(8, true);
            settings.showSeparator = a.getBoolean(11, true);
            settings.expandedColor = a.getInteger(7, 0xFF3498DB);
            settings.collapsedColor = a.getInteger(10, 0xFFE74C3C);
            settings.mode = a.getInteger(4, 0);
            settings.suffixText = a.getString(2);
            settings.separator = a.getString(3);
            a.recycle();
        }
        // One movement method instance is shared by all instances. It is needed so the
        // ClickableSpan receives clicks.
        if (ViewUtils.LinkMovementHandler.sInstance == null) {
            ViewUtils.LinkMovementHandler.sInstance = new ViewUtils.LinkMovementHandler();
        }
        setMovementMethod(ViewUtils.LinkMovementHandler.sInstance);
        // Remove focus ability.
        setFocusable(false);
        // The view itself is not clickable. Clicks on the text reach the span through the movement
        // method.
        setClickable(false);
        setLongClickable(false);
        if (TextUtils.isEmpty(settings.ellipsisText)) {
            settings.ellipsisText = "...";
        }
        if (settings.expandOnClick) {
            setOnClickListener(new ToggleClickListener());
        }
        // A suffix of exactly "\n" puts the toggle on its own line, so no room is reserved for it
        // on the last text line.
        separatorIsNewline = TextUtils.equals(settings.suffixText, "\n");
    }

    /**
     * Switches between collapsed and expanded state, unless the listener prevents it.
     */
    public static void toggle(ExpandableTextView view) {
        boolean proceed = true;
        // Mode 0 is collapsed and mode 1 is expanded. A listener returning true vetoes the change,
        // and the mode is left untouched.
        switch (view.settings.mode) {
            case 0:
                if (view.toggleListener != null) {
                    proceed = !view.toggleListener.onBeforeExpand(view);
                }
                if (proceed)
                    view.settings.mode = 1;
                break;
            case 1:
                if (view.toggleListener != null) {
                    proceed = !view.toggleListener.onBeforeCollapse(view);
                }
                if (proceed)
                    view.settings.mode = 0;
                break;
        }
        if (!proceed) {
            return;
        }
        // Only the shown text changes here. fullText is kept, so toggling again can rebuild either
        // form.
        view.setDisplayedText(view.getDisplayText(), view.bufferType);
    }

    public void expand() {
        if (settings.mode == 0) {
            boolean proceed = true;
            if (toggleListener != null) {
                proceed = !toggleListener.onBeforeExpand(this);
            }
            if (!proceed) {
                return;
            }
            settings.mode = 1;
            super.setText(getDisplayText(), bufferType);
        }
    }

    // Length of the string, null counts as 0.
    public final int safeLength(String s) {
        return s == null ? 0 : s.length();
    }

    /**
     * Builds the text to display for the current state and width.
     */
    public final CharSequence getDisplayText() {
        // Empty text needs no cutting. Without a width from the layout or the view, the full text
        // is returned uncut.
        if (TextUtils.isEmpty(fullText)) {
            return fullText;
        }
        Layout layout = getLayout();
        if (layout != null)
            layoutWidth = layout.getWidth();
        if (layoutWidth <= 0) {
            if (getWidth() == 0) {
                return fullText;
            }
            layoutWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        }
        Layout textLayout;
        TextPaint textPaint = getPaint();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // A separate layout of the full text at the current width gives the line breaks used
            // to decide where to cut.
            DynamicLayout.Builder builder = DynamicLayout.Builder.obtain(fullText, textPaint, layoutWidth);
            builder.setLineSpacing(0f, 1f);
            builder.setAlignment(Layout.Alignment.ALIGN_NORMAL);
            builder.setIncludePad(false);
            textLayout = builder.build();
        } else {
            textLayout = new DynamicLayout(
                fullText,
                textPaint,
                layoutWidth,
                Layout.Alignment.ALIGN_NORMAL,
                1.0F,
                0.0F,
                false);
        }
        final int numLines = textLayout.getLineCount();
        switch (settings.mode) {
            case 0: {
                if (settings.maxLines <= 0 || numLines <= settings.maxLines) {
                    return fullText;
                }
                // Cut point estimate: end of the last allowed line, minus the character count of
                // the ellipsis and, when shown on the same line, the toggle and suffix texts.
                int lineEnd = textLayout.getLineEnd(settings.maxLines - 1);
                int lastLineVisibleIndex = textLayout.getLineStart(settings.maxLines - 1);
                int cutIndex = lineEnd - safeLength(settings.ellipsisText);
                if (settings.showSuffix && !separatorIsNewline) {
                    cutIndex -= safeLength(settings.toggleText) + safeLength(settings.suffixText);
                }
                // When the estimate goes past the text start, the text up to the end of that line
                // is shown without ellipsis or toggle.
                if (cutIndex <= 0) {
                    return fullText.subSequence(0, lineEnd);
                }
                // When the estimate falls before the last visible line, the text up to the end of
                // that line is returned, with no ellipsis or toggle.
                if (cutIndex <= lastLineVisibleIndex) {
                    return fullText.subSequence(0, lineEnd);
                }
                // Width left on the last line after the text up to the cut. Each measured width is
                // rounded to the nearest pixel by adding 0.5.
                int lastLineWidth = textLayout.getWidth();
                lastLineWidth -= (int) (textPaint.measureText(fullText.subSequence(lastLineVisibleIndex, cutIndex).toString()) + 0.5);
                String toggleAndSuffixText = settings.ellipsisText == null ? "" : settings.ellipsisText;
                if (settings.showSuffix) {
                    toggleAndSuffixText += settings.toggleText == null ? "" : settings.toggleText;
                    toggleAndSuffixText += settings.suffixText == null ? "" : settings.suffixText;
                }
                float toggleAndSuffixWidth = textPaint.measureText(toggleAndSuffixText);
                if (lastLineWidth > toggleAndSuffixWidth) {
                    // Room left: move the cut forward while the added texts still fit
                    int cutIndexInc = 0;
                    int widthDiff = 0;
                    while (lastLineWidth > widthDiff + toggleAndSuffixWidth) {
                        cutIndexInc++;
                        if (cutIndex + cutIndexInc > fullText.length()) {
                            break;
                        }
                        widthDiff = (int) (textPaint.measureText(fullText.subSequence(cutIndex, cutIndex + cutIndexInc).toString()) + 0.5);
                    }
                    // The last increment is undone because it was the step that no longer fit, or
                    // that ran past the text end.
                    cutIndex += cutIndexInc - 1;
                } else {
                    // Not enough room: move the cut back until the added texts fit
                    int cutIndexInc = 0;
                    int widthDiff = 0;
                    // Steps back one character at a time until the added texts fit. It never goes
                    // before the start of the last visible line.
                    while (widthDiff + lastLineWidth < toggleAndSuffixWidth) {
                        cutIndexInc--;
                        if (cutIndex + cutIndexInc <= lastLineVisibleIndex)
                            break;
                        widthDiff = (int) (textPaint.measureText(fullText.subSequence(cutIndex + cutIndexInc, cutIndex).toString()) + 0.5);
                    }
                    cutIndex += cutIndexInc;
                }
                // Assembly order: the cut text, then the ellipsis, then the suffix, and finally
                // the toggle text. The span covers only the toggle text.
                SpannableStringBuilder ssb = new SpannableStringBuilder(fullText, 0, cutIndex)
                    .append(settings.ellipsisText);
                if (settings.showSuffix) {
                    ssb.append(settings.suffixText == null ? "" : settings.suffixText);
                    ssb.append(settings.toggleText == null ? "" : settings.toggleText);
                    ssb.setSpan(toggleSpan, ssb.length() - safeLength(settings.toggleText), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                return ssb;
            }
            case 1: {
                if (!settings.showSeparator) {
                    return fullText;
                }
                // Text short enough never needs a collapse link, so the expanded state shows it
                // unchanged.
                if (numLines <= settings.maxLines) {
                    return fullText;
                }
                SpannableStringBuilder ssb = new SpannableStringBuilder(fullText);
                if (!TextUtils.isEmpty(settings.linkText)) {
                    ssb
                        .append(settings.separator == null ? "" : settings.separator)
                        .append(settings.linkText)
                        .setSpan(toggleSpan, ssb.length() - safeLength(settings.linkText), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                return ssb;
            }
            default:
                return fullText;
        }
    }

    public void setCollapsedMaxLines(int maxLines) {
        if (settings.maxLines != maxLines) {
            settings.maxLines = maxLines;
            super.setText(getDisplayText(), bufferType);
        }
    }

    public int lastWidth;

// TextView

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        // Recompute span layout only on width change.
        if (width > 0 && width != lastWidth) {
            lastWidth = width;
            super.setText(getDisplayText(), bufferType);
            // Setting the text inside onLayout needs another layout pass. It is posted to avoid
            // requesting a layout during the current one.
            post(this::requestLayout);
        }
    }

    public interface ToggleListener {
        /**
         * Called before expanding the text view.
         *
         * @param view The ExpandableTextView object being expanded.
         * @return true to prevent the actual expanding, false to expand as usual.
         */
        boolean onBeforeExpand(ExpandableTextView view);

        /**
         * Called before collapsing the text view.
         *
         * @param view The ExpandableTextView object being collapsed.
         * @return true to prevent the actual collapsing, false to collapse as usual.
         */
        boolean onBeforeCollapse(ExpandableTextView view);
    }

    public void collapse() {
        if (settings.mode == 1) {
            boolean proceed = true;
            if (toggleListener != null) {
                proceed = !toggleListener.onBeforeCollapse(this);
            }
            if (!proceed) {
                return;
            }
            settings.mode = 0;
            super.setText(getDisplayText(), bufferType);
        }
    }

    /**
     * The full text as last set; the displayed text is derived from it.
     */
    public CharSequence fullText = "";
    /**
     * Width available for the text, taken from the layout.
     */
    public int layoutWidth;
    /**
     * Buffer type passed with the last setText call.
     */
    public TextView.BufferType bufferType = BufferType.NORMAL;

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // The text is stored as a plain String, so spans on the given text are not kept in
        // fullText.
        this.fullText = text == null ? "" : text.toString();
        this.bufferType = type;
        super.setText(getDisplayText(), type);
    }

    // Sets the displayed text without replacing the stored full text.
    private void setDisplayedText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }
}
