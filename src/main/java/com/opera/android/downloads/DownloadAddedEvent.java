/*
 * Download event for a newly added item, always marked isAdded through the two-argument super
 * constructor, and also carrying auto-open and silent flags plus a BrowserController.
 */
package com.opera.android.downloads;

import unnamed.BrowserController;
import unnamed.DownloadItem;

public class DownloadAddedEvent extends DownloadEvent {
	public final boolean autoOpen;

	public final boolean silent;

	public final BrowserController location;

	public DownloadAddedEvent(DownloadItem download, boolean autoOpen, boolean silent,
							  BrowserController location) {
		super(download, true);

		this.autoOpen = autoOpen;
		this.silent = silent;
		this.location = location;
	}
}
