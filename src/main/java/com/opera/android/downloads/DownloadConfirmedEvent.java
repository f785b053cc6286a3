/*
 * Download event for a confirmed item; the one-argument super constructor leaves isAdded false.
 */
package com.opera.android.downloads;

import unnamed.DownloadItem;

public class DownloadConfirmedEvent extends DownloadEvent {
	public DownloadConfirmedEvent(DownloadItem download) {
		super(download);
	}
}
