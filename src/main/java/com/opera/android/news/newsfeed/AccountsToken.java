/*
 * Immutable pair of a token string and an expiry time in epoch milliseconds, as Accounts compares
 * it with System.currentTimeMillis. Native code builds it through create.
 */
package com.opera.android.news.newsfeed;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

@JNINamespace
public class AccountsToken {
    public final String value;
    public final long expiryTime;

    public AccountsToken(String value, long expiryTime) {
        this.value = value;
        this.expiryTime = expiryTime;
    }

    @CalledByNative
    public static AccountsToken create(String value, long expiryTime) {
        return new AccountsToken(value, expiryTime);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
