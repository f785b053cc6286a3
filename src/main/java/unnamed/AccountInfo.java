/*
 * Holds an immutable account record and builds it from a JSON object. fromJson reads optional
 * keys, and it requires at least one of fid or sid. It also requires a token whenever fid is
 * present, and it maps the numeric type key onto an AccountType through each constant's value.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfo {
	public final AccountType accountType;
	public final String fid;
	public final String sid;
	public final String token;
	public final long tokenExpireTime;
	public final String name;
	public final String profileImageUrl;
	public final String profileBannerUrl;

	/**
	 * Each constant carries the integer that fromJson compares with the JSON type key; NONE, -1,
	 * is also the default when type is absent.
	 */
	public enum AccountType {
		NONE(-1),
		NEWS_FEED(1),
		OPERA(2),
		TWITTER(3),
		FACEBOOK(4);

		public final int value;

		AccountType(int value) {
			this.value = value;
		}
	}

	public AccountInfo(AccountType accountType, String fid, String sid, String token, long tokenExpireTime,
			String name, String profileImageUrl, String profileBannerUrl) {
		this.accountType = accountType;
		this.fid = fid;
		this.sid = sid;
		this.token = token;
		this.tokenExpireTime = tokenExpireTime;
		this.name = name;
		this.profileImageUrl = profileImageUrl;
		this.profileBannerUrl = profileBannerUrl;
	}

	public static AccountInfo fromJson(JSONObject o) throws JSONException {
		String fid = o.optString("fid", null);
		String sid = o.optString("sid", null);
		// Both ids null or empty fails at once. A type that matches no constant, e.g. 7, passes
		// through the whole loop and ends in IllegalArgumentException instead.
		if (TextUtils.isEmpty(fid) && TextUtils.isEmpty(sid)) {
			throw new JSONException("Either fid or sid can't be empty");
		}
		int accountTypeInt = o.optInt("type", AccountType.NONE.value);
		for (AccountType type : AccountType.values()) {
			if (type.value == accountTypeInt) {
				String token = o.optString("token", null);
				// A token is required only when fid is set; an account with only sid may have a
				// null token.
				if (!TextUtils.isEmpty(fid) && TextUtils.isEmpty(token)) {
					throw new JSONException("token can't be empty for news feed account");
				}
				// A missing expiry becomes -1.
				long tokenExpireTime = o.optLong("token_expire_time", -1);
				String name = o.optString("name", null);
				String profileImageUrl = o.optString("profile_image_url", null);
				String profileBannerUrl = o.optString("profile_banner_url", null);
				return new AccountInfo(type, fid, sid, token, tokenExpireTime, name, profileImageUrl, profileBannerUrl);
			}
		}
		throw new IllegalArgumentException("Unknown value");
	}
}
