/*
 * Event reporting whether a cookie-sync response matched the pending request; each status carries
 * a numeric code.
 */
package com.opera.android.browser.cookies_sync;

public class CookiesSyncAckEvent {
	public enum AckStatus {
		Success (0x27),
		UnexpectedTimestamp (0x28);

		AckStatus(int code) {
			this.code = code;
		}

		public final int code;
	}

	public final AckStatus status;

	public CookiesSyncAckEvent(AckStatus status) {
		this.status = status;
	}
}
