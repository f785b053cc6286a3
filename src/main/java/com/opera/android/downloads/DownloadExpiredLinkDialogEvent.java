package com.opera.android.downloads;

import unnamed.PageUrlSelectedStatus;

/**
 * Carries the page URL of a download whose link has expired.
 */
public class DownloadExpiredLinkDialogEvent {
	public final PageUrlSelectedStatus download;

	public DownloadExpiredLinkDialogEvent(PageUrlSelectedStatus download) {
		this.download = download;
	}
}
