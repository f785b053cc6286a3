package com.opera.android.downloads;

import unnamed.Tab;

/**
 * Closes the given {@link Tab} of a download.
 */
public class CloseDownloadTabOperation {
	/**
	 * The tab to close.
	 */
	public final Tab tab;

	public CloseDownloadTabOperation(Tab tab) {
		this.tab = tab;
	}
}
