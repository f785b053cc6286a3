/*
 * Base of the download events, holding the item; isAdded stays false unless the two-argument
 * constructor sets it, as DownloadAddedEvent does.
 */
package com.opera.android.downloads;

import unnamed.DownloadItem;

public abstract class DownloadEvent {
	public final DownloadItem download;

	public final boolean isAdded;

	public DownloadEvent(DownloadItem download) {
		this.download = download;
		isAdded = false;
	}

	public DownloadEvent(DownloadItem download, boolean isAdded) {
		this.download = download;
		this.isAdded = isAdded;
	}
}
