/*
 * Immutable value for one window of a synced session, created by native code through create. Its
 * tabs are fetched natively by session tag and window id, either all at once or one by index.
 * Equality and hash use only windowId, so two windows with the same id compare equal whatever
 * their sessionTag.
 */
package com.opera.android.sync;

import java.util.Date;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

@JNINamespace
public class SyncedSessionWindow
{
	public final long windowId;
	public final String sessionTag;

	public SyncedSessionWindow(String session_tag, long window_id, int w, int h, long last_select_time)
	{
		sessionTag = session_tag;
		windowId = window_id;
		new Date(last_select_time);
	}

	@CalledByNative
	public static SyncedSessionWindow create(String session_tag, long window_id,
											 int w, int h, long last_select_time)
	{
		return new SyncedSessionWindow(session_tag, window_id, w, h, last_select_time);
	}

	public static native SyncedSessionTab[] nativeGetWindowTabs(String session_tag, long window_id);
	public static native SyncedSessionTab nativeGetWindowTab(String session_tag, long window_id, int index);

	@Override
	public boolean equals(Object o)
	{
		if (o instanceof SyncedSessionWindow) {
			final SyncedSessionWindow window = (SyncedSessionWindow) o;
			return window.windowId == windowId;
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		return (int) windowId;
	}
}
