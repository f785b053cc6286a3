/*
 * Text view that runs every non-empty text through an emoji processor before showing it. The
 * processor is built lazily from the view's context through ProcessorFactory, so it is only
 * created when it is first needed.
 */
package com.opera.hype.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import unnamed.CoroutineBuilders;
import unnamed.Lazy;
import unnamed.BaseTextView;
import unnamed.EmojiProcessor;

public final class EmojiTextView extends BaseTextView {
    public final Lazy processor;

    public EmojiTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        this.processor = CoroutineBuilders.lazy(new ProcessorFactory(context));
    }

    @Override
    public void setText(CharSequence charSequence, TextView.BufferType bufferType) {
        // The null check covers any setText call that arrives before the constructor has assigned
        // the field, such as one made by the superclass constructor. Null or empty text skips the
        // processor and passes through unchanged.
        if (this.processor != null && charSequence != null && charSequence.length() != 0) {
            charSequence = ((EmojiProcessor) this.processor.getValue()).process(charSequence);
            // A spannable buffer keeps any spans the processor adds.
            bufferType = TextView.BufferType.SPANNABLE;
        }
        super.setText(charSequence, bufferType);
    }
}
