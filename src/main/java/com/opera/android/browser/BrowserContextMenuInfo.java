package com.opera.android.browser;

import unnamed.BrowserController;
import unnamed.ContextMenuInfo;

/**
 * Context-menu details for the element under a browser long-press.
 */
public interface BrowserContextMenuInfo extends ContextMenuInfo {
    void dismiss();

    /** The page's browser that reported the long press. */
    BrowserController getDelegate();

    /** Pastes into the long-pressed text field. */
    void paste();

    String getImageUrl();

    String getLinkText();

    String getLinkUrl();

    String getPageTitle();

    String getPageUrl();

    boolean isAudio();

    boolean isCopyable();

    boolean isDownloadable();

    boolean isEditable();

    boolean isImage();

    boolean isLink();

    boolean isSelection();

    boolean isShareable();

    boolean isTextSelected();

    boolean isVideo();
}
