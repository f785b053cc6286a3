/*
 * Provides an EditText for editor text boxes that can ignore touch input and, for multi-line text
 * with a positive max line count, rejects edits that push the text past that count.
 * beforeTextChanged snapshots the text and the range being replaced. afterTextChanged counts
 * newline characters and, when the limit is exceeded, restores the snapshot and its selection.
 */
package com.opera.hype.image.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Logger2;

public final class TextBoxEditText extends AppCompatEditText {
    public boolean touchDisabled;

    public TextBoxEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        int maxLines = getMaxLines();
        boolean isMultiline = false;
        if (maxLines >= 1) {
            Intrinsics.checkNotNullParameter(this, "$this$isMultiline");
            // Mask 131087 keeps the input class bits (0xF) plus the multi-line flag (0x20000); a
            // result of 131073 means class TEXT (1) with the multi-line flag set.
            if ((getInputType() & 131087) == 131073) {
                isMultiline = true;
            }
            if (isMultiline) {
                addTextChangedListener(new LineLimitWatcher());
            }
        }
    }

    @Override // android.view.View
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // While touchDisabled is set, every touch is reported unhandled and never reaches the base
        // class.
        return !this.touchDisabled && super.onTouchEvent(motionEvent);
    }

    // Restores the previous text when an edit exceeds the maximum line count.
    public final class LineLimitWatcher implements TextWatcher {
        public CharSequence previousText;
        public int selectionStart;
        public int selectionEnd;

        public LineLimitWatcher() {
            Logger2 logger2 = Logger2.INSTANCE;
        }

        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable editable) {
            int maxLines = TextBoxEditText.this.getMaxLines();
            int lineBreaks = 0;
            if (editable != null) {
                int count = 0;
                for (int index = 0; index < editable.length(); index++) {
                    if (editable.charAt(index) == '\n') {
                        count++;
                    }
                }
                lineBreaks = count;
            }
            // Example: with maxLines 3, text holding two newlines counts as 3 lines and is kept,
            // while a third newline makes 4 and is rolled back. A maxLines of 0 or less rolls back
            // every edit.
            if (maxLines > 0 && lineBreaks + 1 <= maxLines) {
                return;
            }
            // The watcher is detached so that setText does not re-enter it during the restore.
            TextBoxEditText.this.removeTextChangedListener(this);
            TextBoxEditText.this.setText(this.previousText);
            TextBoxEditText.this.setSelection(this.selectionStart, this.selectionEnd);
            TextBoxEditText.this.addTextChangedListener(this);
        }

        @Override // android.text.TextWatcher
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            if (charSequence == null) {
                charSequence = "";
            }
            // Copying into a SpannableString keeps a snapshot, spans included, that stays apart
            // from the live Editable.
            this.previousText = new SpannableString(charSequence);
            this.selectionStart = start;
            // The selection restored later covers the range this edit was about to replace.
            this.selectionEnd = start + count;
        }

        @Override // android.text.TextWatcher
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }
    }
}
