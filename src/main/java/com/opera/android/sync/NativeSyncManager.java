/*
 * Static bridge between Java and the native sync engine. The native methods let Java drive sync
 * (ready checks, session restore, invalidations, device id, logout, flush, shutdown, tab
 * mirroring) and fetch native-backed objects such as suggestion providers, the bookmark model and
 * synced sessions. The @CalledByNative methods are the callbacks native code makes back into Java.
 * A native status change reaches the rest of the app only as a SyncStatusEvent on the EventBus. A
 * native login request makes sure the SyncController holds an OAuth2Account.
 */
package com.opera.android.sync;

import com.opera.android.autocomplete.NativeSuggestionProvider;
import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.oauth2.OAuth2Account;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

import unnamed.AppContext;
import unnamed.EventBus;
import unnamed.SyncController;

/** The Java/C++/Java bridge synchronization manager. */
@JNINamespace
public class NativeSyncManager {

	/**
	 * Subclassed by code that must learn when sync becomes ready; native code calls syncIsReady on
	 * the registered instance.
	 */
	public static abstract class ReadyObserver {
		@CalledByNative
		public abstract void syncIsReady();

		public long nativePtr;
	}

	/**
	 * Registering returns a long handle, and removal takes a long, so that value is what
	 * identifies the observer to nativeRemoveReadyObserver.
	 */
	public static native long nativeAddReadyObserver(ReadyObserver observer);
	public static native void nativeRemoveReadyObserver(long ptr);

	public static native void nativeStartSessionRestore();
	public static native void nativeFinishSessionRestore();

	public static native String nativeGetDisplayName();

	public static native boolean nativeIsReady();

	public static native void nativeFlush();

	public static native void nativeInvalidateAll();
	public static native void nativeInvalidate(int type, String source, long version, String content);

	public static native void nativeSetDeviceId(String id);

	public static native void nativeLoggedOut();

	public static native void nativeShutdown();

	public static native int nativeGetStatus();

	public static native NativeSuggestionProvider nativeCreateFavoritesSuggestionProvider();
	public static native NativeSuggestionProvider nativeCreateBookmarksSuggestionProvider();
	public static native BookmarkModel nativeGetBookmarkModel();

	public static native SyncedSession[] nativeGetSyncedSessions();

	/**
	 * The four tab calls address a tab by its position index rather than by an id.
	 */
	public static native void nativeInsertTab(int index, SyncedTabData tab);
	public static native void nativeUpdateTab(int index, SyncedTabData tab);
	public static native void nativeRemoveTab(int index);
	public static native void nativeSetActiveTab(int index);

	@CalledByNative
	public static void log(String message)
	{
	}

	@CalledByNative
	public static void requestLogin()
	{
		SyncController syncController = AppContext.getSyncController();
		// An account is created only when none exists, so repeated native login requests keep the
		// existing OAuth2Account instead of replacing it.
		if (syncController.account == null) {
			syncController.account = new OAuth2Account(syncController.new LoginProviderListener());
		}
	}

	@CalledByNative
	public static void statusChanged(int state)
	{
		// The raw int state is forwarded unchanged, and listeners of SyncStatusEvent interpret it.
		EventBus.dispatchEvent(new SyncStatusEvent(state));
	}
}
