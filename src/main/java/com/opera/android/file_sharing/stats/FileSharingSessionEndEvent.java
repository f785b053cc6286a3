package com.opera.android.file_sharing.stats;

/**
 * Figures of an ended file-sharing session: files sent, files received and the duration in milliseconds.
 */
public class FileSharingSessionEndEvent {
    public final int firstValue;
    public final int secondValue;
    public final long thirdValue;

    public FileSharingSessionEndEvent(int firstValue, int secondValue, long thirdValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }
}
