/*
 * Carries one synced session as native sync reports it: a tag, a title and the last sync time.
 * Native code builds instances through create. Equality and hashing rest on the tag alone, so two
 * sessions with the same tag but other titles or times are equal.
 */
package com.opera.android.sync;

import java.util.Date;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

/**
 * A session (a device) of the user's synced tabs, made by native sync.
 */
@JNINamespace
public class SyncedSession
{
	public final String sessionTag;
	public final String title;
	public final Date lastSynced;

	public SyncedSession(String session_tag, String title, long last_synced_time)
	{
		sessionTag = session_tag;
		this.title = title;
		// Date takes milliseconds since the epoch.
		lastSynced = new Date(last_synced_time);
	}

	@CalledByNative
	public static SyncedSession create(String session_tag, String title, long last_synced_time)
	{
		return new SyncedSession(session_tag, title, last_synced_time);
	}

	public static native SyncedSessionWindow[] nativeGetSessionWindows(String session_tag);

	@Override
	public boolean equals(Object o)
	{
		if (o instanceof SyncedSession) {
			return ((SyncedSession) o).sessionTag.equals(sessionTag);
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		return sessionTag.hashCode();
	}
}
