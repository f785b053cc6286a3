/*
 * Immutable event posted by SwitchToReaderModeDialog.onHidden with the chosen answer and the
 * switch show count read at that moment.
 */
package com.opera.android.readermode;

public class SwitchToReaderModeDialogHiddenEvent {
    public final SwitchToReaderModeDialog.SwitchToReaderModeDialogAnswer answer;
    public final int showCount;

    public SwitchToReaderModeDialogHiddenEvent(
            SwitchToReaderModeDialog.SwitchToReaderModeDialogAnswer answer, int showCount) {
        this.answer = answer;
        this.showCount = showCount;
    }
}
