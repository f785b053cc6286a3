/*
 * Zero-argument function that builds an EmojiProcessor from the captured context. EmojiTextView
 * hands it to its lazy holder, which calls invoke to create the processor.
 */
package com.opera.hype.emoji;

import android.content.Context;

import kotlin.jvm.internal.Lambda;
import unnamed.EmojiProcessor;
import kotlin.jvm.functions.Function0;

public final class ProcessorFactory extends Lambda implements Function0 {
    public final Context $context;

    public ProcessorFactory(Context context) {
        super(0);
        this.$context = context;
    }

    @Override
    public Object invoke() {
        return new EmojiProcessor(this.$context);
    }
}
