/*
 * Immutable event posted by DefaultReaderModeDialog.onHidden with the popup's answer and the
 * current show count.
 */
package com.opera.android.readermode;

public class ReaderModeDialogHiddenEvent {
    public final DefaultReaderModeDialog.ReaderModeDialogAnswer answer;
    public final int showCount;

    public ReaderModeDialogHiddenEvent(DefaultReaderModeDialog.ReaderModeDialogAnswer answer,
            int showCount) {
        this.answer = answer;
        this.showCount = showCount;
    }
}
