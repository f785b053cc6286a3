package com.opera.android.downloads;

import unnamed.PageUrl;

/**
 * Carries the page URL of a download whose link has expired.
 */
public class DownloadExpiredLinkDialogEvent {
	public final PageUrl download;

	public DownloadExpiredLinkDialogEvent(PageUrl download) {
		this.download = download;
	}
}
