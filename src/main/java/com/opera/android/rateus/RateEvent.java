package com.opera.android.rateus;

import java.util.Set;

import unnamed.FeedbackCategory;
import unnamed.IntEnum;
import unnamed.RepeatMode;

/**
 * Posted when the user answers the rate prompt (RateAppManager.RateAppCallback): which prompt it
 * was, the answer, the feedback categories and text the user gave, the data-saving byte counts at
 * the time, and whether the dialog was shown. The stats tracker records it as a rating entry.
 */
public class RateEvent {
    public final RepeatMode source;
    public final IntEnum action;
    public final Set<FeedbackCategory> tags;
    public final String feedback;
    public final long originalBytes;
    public final long compressedBytes;
    public final boolean dialogShown;

    public RateEvent(RepeatMode source, IntEnum action, Set<FeedbackCategory> tags, String feedback,
            long originalBytes, long compressedBytes, boolean dialogShown) {
        this.source = source;
        this.action = action;
        this.tags = tags;
        this.feedback = feedback;
        this.originalBytes = originalBytes;
        this.compressedBytes = compressedBytes;
        this.dialogShown = dialogShown;
    }
}
