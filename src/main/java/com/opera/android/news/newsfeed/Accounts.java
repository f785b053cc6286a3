/*
 * Connects a native account-token source to Java listeners and keeps the cached token renewed
 * before it expires. The native side is created with the object. It is resumed when the first
 * listener arrives and paused when the last one leaves, which also drops the token. Each token
 * from native code goes through onToken. There, renewal is scheduled on the main handler at the
 * token's expiry.
 */
package com.opera.android.news.newsfeed;

import java.util.HashSet;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

import unnamed.MainThread;

@JNINamespace
public class Accounts {

    public interface TokenListener {
        void onTokenChanged(AccountsToken token);
    }

    /**
     * Posted only while a token is cached, so each place that clears token also removes this
     * callback.
     */
    public final Runnable renewTask = new Runnable() {
        @Override
        public void run() {
            renewToken();
        }
    };

    public final HashSet<TokenListener> listeners = new HashSet<>();
    public AccountsToken token;
    public long nativeHandle;

    public Accounts() { nativeHandle = nativeCreate(); }

    public void destroy() {
        if (token != null) {
            MainThread.mainHandler.removeCallbacks(renewTask);
            token = null;
        }
        if (nativeHandle != 0) {
            nativeDestroy(nativeHandle);
            nativeHandle = 0;
        }
    }

    public void addListener(TokenListener listener) {
        // The native side resumes on the change from zero to one listener, and a newly added
        // listener is handed any cached token at once.
        if (listeners.isEmpty()) nativeResume(nativeHandle);
        listeners.add(listener);
        if (token != null) listener.onTokenChanged(token);
    }

    public void removeListener(TokenListener listener) {
        if (!listeners.remove(listener)) return;
        if (listeners.isEmpty()) {
            MainThread.mainHandler.removeCallbacks(renewTask);
            token = null;
            nativePause(nativeHandle);
        }
    }

    public void renewToken() {
        if (token != null) {
            MainThread.mainHandler.removeCallbacks(renewTask);
            token = null;
        }
        nativeRenewToken(nativeHandle);
    }

    @CalledByNative
    private void onToken(AccountsToken token) {
        if (this.token != null) {
            MainThread.mainHandler.removeCallbacks(renewTask);
            this.token = null;
        }
        if (token != null) {
            // A token expiring 60,000 ms from now schedules renewTask in 60 s. An expired one
            // triggers immediate renewal, and listeners never see it.
            final long timeout = token.expiryTime - System.currentTimeMillis();
            if (timeout <= 0) {
                renewToken();
                return;
            }
            MainThread.postDelayed(renewTask, timeout);
        }
        this.token = token;
        // Iterating a copy lets a listener add or remove itself inside onTokenChanged. A null
        // token is still passed to listeners.
        for (TokenListener listener : new HashSet<>(listeners)) listener.onTokenChanged(token);
    }

    private native long nativeCreate();
    private native void nativeDestroy(long nativeHandle);
    private native void nativeResume(long nativeHandle);
    private native void nativePause(long nativeHandle);
    private native void nativeRenewToken(long nativeHandle);
}
