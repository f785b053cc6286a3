package com.opera.android.sync;

/**
 * One local tab as handed to native sync: its id, title, the previous and the current url, and
 * its referrer.
 */
public class SyncedTabData
{
	public final int id;
	public final String title;
	public final String previousUrl;
	public final String url;
	public final String referrer;

	public SyncedTabData(int id, String title, String previousUrl, String url, String referrer)
	{
		this.id = id;
		this.title = title;
		this.previousUrl = previousUrl;
		this.url = url;
		this.referrer = referrer;
	}
}
