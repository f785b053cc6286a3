package com.opera.android.oauth2;

import com.opera.android.sync.NativeSyncManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

import unnamed.ResultCode2;
import unnamed.SyncController;

/**
 * Wraps a native OAuth2 account and reports login results to its listener.
 * The login state is represented by {@link ResultCode2}.
 */
@JNINamespace
public class OAuth2Account {

	public interface Listener {
		void onAccountLoggedIn(OAuth2Account account, boolean loggedIn);
	}

	public Listener listener;
	public ResultCode2 loginState = ResultCode2.NONE;
	public long nativeHandle;

	/**
	 * All live instances, keyed by native handle, so that native callbacks can find them.
	 */
	public static final HashMap<Long, WeakReference<OAuth2Account>> instances = new HashMap<>();

	public OAuth2Account(Listener listener) {
		this.listener = listener;
		nativeHandle = nativeInit();
		// Registered under the native handle so onLogin can find this account.
		instances.put(nativeHandle, new WeakReference<>(this));
	}

	public void loginWithToken(String session, String token) {
		// A zero handle means native init failed or the account was destroyed.
		if (nativeHandle != 0) {
			nativeLoginWithToken(nativeHandle, session, token);
		} else {
			// Without a native handle the login fails right away.
			if (listener != null) {
				listener.onAccountLoggedIn(this, /* success */false);
			}
		}
	}

	public void logout() {
		if (nativeHandle != 0) {
			nativeLogout(nativeHandle);
		}
	}

	public boolean isLoggedIn() {
		return nativeHandle != 0 && nativeIsLoggedIn(nativeHandle);
	}

	@CalledByNative
	public static void onLogin(long handle, LoginResult result) {
		WeakReference<OAuth2Account> ref = instances.get(handle);
		// Callbacks for unknown or destroyed handles are ignored.
		if (ref == null) {
			return;
		}
		OAuth2Account impl = ref.get();
		if (impl == null) {
			instances.remove(handle); // Drop the stale entry
			return;
		}
		impl.loginState = result.state;
		// Login counts as successful only when the native state is NONE.
		boolean ok = impl.loginState == ResultCode2.NONE;
		if (impl.listener != null) {
			impl.listener.onAccountLoggedIn(impl, ok);
		}
	}

	@CalledByNative
	private void onLoggedOut() {
		if (listener == null) {
			return;
		}

		// Only report the logout if this is still the account used by sync.
		SyncController manager = ((SyncController.LoginProviderListener) listener).controller;
		if (manager.account == this) {
			NativeSyncManager.nativeLoggedOut();
		}
	}

	@CalledByNative
	private void onDestroy() {
		if (nativeHandle != 0) {
			// Removed before the handle is cleared, since the map key is the handle.
			instances.remove(nativeHandle);
		}
		// Zeroing the handle makes later login and logout calls take the no-native path.
		nativeHandle = 0;
	}

	private native long nativeInit();
	private native void nativeLoginWithToken(long handle, String session, String token);
	private native void nativeLogout(long handle);
	private native boolean nativeIsLoggedIn(long handle);
}
