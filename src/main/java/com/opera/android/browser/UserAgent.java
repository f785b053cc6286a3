/*
 * Produces the WebView's default user-agent string and the Chrome version parsed from it, and
 * caches both in a volatile field. The getters return the cache when it is set. Otherwise they
 * compute it on the main thread, and a caller on another thread blocks until that is done.
 * computeUserAgentInfo reuses the string saved in SharedPreferences unless the stored build id or
 * locale differs. refresh recomputes the value and dispatches UserAgentUpdateEvent only when an
 * earlier value existed and the string changed.
 */
package com.opera.android.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppContext;
import unnamed.DiscoverSettingsKey;
import unnamed.EventBus;
import unnamed.MainThread;
import unnamed.StringUtils;
import unnamed.SystemUtils;

public class UserAgent {

	@SuppressLint("WrongThread")
	public static String getUserAgent() {
		// The volatile field is read once into a local, so the null check and the return use the
		// same value.
		final UserAgentInfo info = cachedInfo;
		if (info != null) return info.userAgent;

		// Both paths run getInfo on the main thread, either directly or through runBlocking.
		if (MainThread.isMainThread()) {
			return getInfo().userAgent;
		}

		String userAgent;
		try {
			userAgent = MainThread.runBlocking(new MainThread.BlockingTask<String>() {
				@Override
				public String compute() {
					return getInfo().userAgent;
				}
			});
		} catch (InterruptedException e) {
			// When interrupted, this falls back to the saved string ("" if none was ever saved)
			// and leaves the cache empty, so a later call tries again.
			userAgent = loadStoredUserAgent();
		}

		return userAgent;
	}

	@SuppressLint("WrongThread")
	public static String getChromeVersion() {
		final UserAgentInfo info = cachedInfo;
		if (info != null) return info.chromeVersion;

		if (MainThread.isMainThread()) {
			return getInfo().chromeVersion;
		}

		// When interrupted, null is returned and the cache stays unset.
		String chromeVersion = null;
		try {
			chromeVersion = MainThread.runBlocking(new MainThread.BlockingTask<String>() {
				@Override
				public String compute() {
					return getInfo().chromeVersion;
				}
			});
		} catch (InterruptedException e) {
			// NOOP
		}

		return chromeVersion;
	}

	public static String loadStoredUserAgent() {
		Context context = AppContext.context;
		return context.getSharedPreferences(DiscoverSettingsKey.USER_AGENT.prefName,
				Context.MODE_PRIVATE).getString("ua_pref", "");
	}

	public static class UserAgentInfo {

		public final String userAgent;
		public final String chromeVersion;

		public UserAgentInfo(String userAgent, String chromeVersion) {
			this.userAgent = userAgent;
			this.chromeVersion = chromeVersion;
		}
	}

	/**
	 * The check-then-set is not synchronized; the getters in this class only reach it on the main
	 * thread.
	 */
	public static UserAgentInfo getInfo() {
		if (cachedInfo == null) {
			cachedInfo = computeUserAgentInfo();
		}
		return cachedInfo;
	}

	public static UserAgentInfo computeUserAgentInfo() {
		MainThread.init();
		Context context = AppContext.context;
		SharedPreferences mPrefs = context.getSharedPreferences(DiscoverSettingsKey.USER_AGENT.prefName,
				Context.MODE_PRIVATE);
		// These are the build id and locale saved at the last successful WebView query. Both
		// default to "" when absent.
		String old_build_id = mPrefs.getString("id_pref", "");
		String old_locale = mPrefs.getString("loc_pref", "");
		String current_locale = Locale.getDefault().toString();
		String build_id = Build.FINGERPRINT;

		PackageInfo packageInfo = SystemUtils.getWebViewPackageInfo(context);
		if (packageInfo != null) {
			// The WebView version code is appended to the build id (fingerprint + "|" + code), so
			// a WebView update alone also forces a new query.
			build_id = StringUtils.newBuilder(build_id, "|").append(SystemUtils.toVersionCode(packageInfo)).toString();
		}

		String userAgent = null;

		boolean ids_match = old_build_id.equals(build_id);
		boolean locales_match = old_locale.equals(current_locale);

		// WebView is queried again when no string is saved, or when the build id or locale changed
		// since the last save.
		if (!mPrefs.contains("ua_pref") || !ids_match || !locales_match) {
			MainThread.init();
			try {
				userAgent = WebSettings.getDefaultUserAgent(context);
			} catch (NullPointerException e) {
				WebView source_webview = new WebView(context);
				userAgent = source_webview.getSettings().getUserAgentString();
				try {
					source_webview.destroy();
				} catch (Throwable ignored) {
				}
			} catch (RuntimeException ignored) {
			}

			// On failure, the old saved string is used and the keys are not updated, so the next
			// computation queries again.
			if (userAgent == null) {
				userAgent = loadStoredUserAgent();
			} else {
				mPrefs.edit().
						putString("id_pref", build_id).
						putString("loc_pref", current_locale).
						putString("ua_pref", userAgent).
						apply();
			}
		} else {
			userAgent = loadStoredUserAgent();
		}

		// For example "... Chrome/1.2.3 Mobile" yields "1.2.3". With no match, chromeVersion stays
		// null.
		final Matcher m = Pattern.compile("Chrome/([\\d\\.]+)").matcher(userAgent);
		String versionString = null;
		if (m.find()) {
			versionString = m.group(1);
		}

		return new UserAgentInfo(userAgent, versionString);
	}

	public static void refresh() {
		MainThread.post(() -> {
			UserAgentInfo oldInfo = cachedInfo;
			final UserAgentInfo info = computeUserAgentInfo();
			cachedInfo = info;
			// A null oldInfo means this is the first computation, so no update event is sent.
			if (oldInfo != null && !oldInfo.userAgent.equals(info.userAgent)) {
				EventBus.dispatchEvent(new UserAgentUpdateEvent(info));
			}
		});
	}

	public static volatile UserAgentInfo cachedInfo;

	public static class UserAgentUpdateEvent {
		public final UserAgentInfo info;

		public UserAgentUpdateEvent(UserAgentInfo _info) {
			info = _info;
		}
	}
}
