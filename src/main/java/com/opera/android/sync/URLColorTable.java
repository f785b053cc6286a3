/*
 * Java owner of a native color table built from a byte buffer. The constructor creates it, lookups
 * pass nativeHandle, and finalize destroys it when the object is collected, so the handle is only
 * usable while this object is reachable.
 */
package com.opera.android.sync;

import org.chromium.base.annotations.JNINamespace;

@JNINamespace
public class URLColorTable
{
	public final long nativeHandle;

	public URLColorTable(byte[] buffer, int length)
	{
		nativeHandle = nativeCreate(buffer, length);
	}

	public static native long nativeCreate(byte[] buffer, int length);
	public static native void nativeDestroy(long nativeHandle);
	public static native int[] nativeLookupColorForUrl(long nativeHandle, String url);

	public static class Colors
	{
		public final int[] colors;

		public Colors(int[] colors)
		{
			this.colors = colors;
		}
	}

	@Override
	public void finalize()
	{
		nativeDestroy(nativeHandle);
	}

}
