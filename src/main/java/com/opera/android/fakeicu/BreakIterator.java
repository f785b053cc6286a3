/*
 * Word-boundary iterator for native code, backed by java.text.BreakIterator, with one reusable
 * instance per thread. Native code calls getInstance with the text and a mode, then calls advance
 * repeatedly and reads pos, prev and isWord for the span between the last two boundaries. Finally
 * it calls returnInstance, which drops the text. Only word mode works, and a second getInstance on
 * the same thread overwrites the state of the shared instance.
 */
package com.opera.android.fakeicu;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

@JNINamespace
public class BreakIterator {
    public static final ThreadLocal<BreakIterator> instances =
            new ThreadLocal<BreakIterator>() {
                @Override
                public BreakIterator initialValue() {
                    return new BreakIterator();
                }
            };

    final public java.text.BreakIterator wordIterator =
            java.text.BreakIterator.getWordInstance();
    public int prevBoundary;
    public int currentPos;
    public String text;

    @CalledByNative
    public static BreakIterator getInstance(String text, int mode0) {
        BreakIterator self = BreakIterator.instances.get();
        // mode0 is a BreakMode ordinal; an index outside 0..4 throws, and any mode other than
        // BREAK_WORD reaches the RuntimeException below.
        BreakMode breakMode = BreakMode.values()[mode0];
        self.text = text;

        switch (breakMode) {
            case BREAK_WORD:
                self.wordIterator.setText(text);
                // Both boundaries start at the first boundary, so the first advance yields the
                // span of the first segment.
                self.currentPos = self.prevBoundary = self.wordIterator.first();
                break;
            default:
                throw new RuntimeException(
                        "BreakIterator mode " + breakMode.toString() + " not implemented!");
        }

        return self;
    }

    @CalledByNative
    public static void returnInstance(BreakIterator self) {
        self.text = null;
    }

    @CalledByNative
    public boolean advance() {
        // The current boundary becomes the previous one before stepping, so [prev, pos) is always
        // the segment just passed.
        prevBoundary = currentPos;
        currentPos = wordIterator.next();

        // java.text.BreakIterator.next returns DONE (-1) once the last boundary has been passed.
        return currentPos != -1;
    }

    /**
     * True for a non-empty segment whose first character is a letter. In "hi, yo" the segment ", "
     * starts with ',' and is rejected.
     */
    @CalledByNative
    public boolean isWord() {
        // Ignore punctuation.

        return currentPos > prevBoundary
                && Character.isLetter(text.charAt(prevBoundary));
    }

    @CalledByNative
    public int pos() {
        return currentPos;
    }

    @CalledByNative
    public int prev() {
        return prevBoundary;
    }

    public enum BreakMode {
        BREAK_WORD,
        BREAK_LINE,
        BREAK_NEWLINE,
        BREAK_CHARACTER,
        RULE_BASED,
    }
}
