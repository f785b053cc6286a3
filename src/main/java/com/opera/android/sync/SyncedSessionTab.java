/*
 * Immutable value for one tab of a synced session, built by native code through create. Equality
 * and hashing use only the tab and window ids, so two instances with a different url, title or
 * label still count as the same tab.
 */
package com.opera.android.sync;

import java.util.Date;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

@JNINamespace
public class SyncedSessionTab
{
	public final String url;
	public final String title;
	public final String label;

	public final long tabId;
	public final long windowId;

	public SyncedSessionTab(long tab_id, long window_id, String tab_type, long last_select_time,
							String url, String title, String user_label)
	{
		tabId = tab_id;
		windowId = window_id;
		new Date(last_select_time);
		this.url = url;
		this.title = title;
		label = user_label;
	}

	@CalledByNative
	public static SyncedSessionTab create(long tab_id, long window_id, String tab_type,
										  long last_select_time, String url, String title,
										  String user_label)
	{
		return new SyncedSessionTab(tab_id, window_id, tab_type,
									last_select_time, url, title, user_label);
	}

	@Override
	public boolean equals(Object o)
	{
		if (o instanceof SyncedSessionTab) {
			final SyncedSessionTab tab = (SyncedSessionTab) o;
			return tab.tabId == tabId && tab.windowId == windowId;
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		// Sum of the truncated ids: tab 5 in window 2 hashes to 7, and tab 2 in window 5 also
		// gives 7 while being unequal.
		return (int) tabId + (int) windowId;
	}
}
