package com.opera.android.downloads;

import unnamed.ContentTypes;
import unnamed.DownloadDialogType;
import unnamed.DownloadFileType;

/**
 * Posted when the download sheet closes: how it ended, the file's kind and what the user did in it.
 */
public class DownloadDialogStatsEvent {
    public final Enum<?> result;
    public final DownloadFileType fileType;
    public final Boolean changeLocationRequested;
    public final Boolean renameRequested;
    public final Boolean errorShown;
    public final Boolean errorShownAgain;
    public final DownloadDialogType dialogType;
    public final boolean shownFromLink;

    public DownloadDialogStatsEvent(Enum<?> result, ContentTypes.ContentType contentType,
            Boolean changeLocationRequested, Boolean renameRequested, Boolean errorShown,
            Boolean errorShownAgain, DownloadDialogType dialogType, boolean shownFromLink) {
        this.result = result;
        // Numbered in declaration order: nothing in the tree records the wire values.
        this.fileType = contentType == null ? null : new DownloadFileType(contentType.ordinal());
        this.changeLocationRequested = changeLocationRequested;
        this.renameRequested = renameRequested;
        this.errorShown = errorShown;
        this.errorShownAgain = errorShownAgain;
        this.dialogType = dialogType;
        this.shownFromLink = shownFromLink;
    }
}
