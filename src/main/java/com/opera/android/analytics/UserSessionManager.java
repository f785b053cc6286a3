/*
 * Tracks analytics user sessions in the ANALYTICS shared preferences. It stores a running session
 * counter under "asm_sc" and the time of the last session update under "asm_tp".
 */
package com.opera.android.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

import unnamed.AppContext;
import unnamed.DiscoverSettingsKey;

public class UserSessionManager {
    public static final long DEFAULT_SESSION_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(30);

    public final SharedPreferences prefs;
    public long sessionTimeoutMs;

    public static class EndUserSessionOperation {
        public final boolean newSession;

        public EndUserSessionOperation(boolean newSession) {
            this.newSession = newSession;
        }
    }

    public UserSessionManager() {
        prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.ANALYTICS.prefName, Context.MODE_PRIVATE);
        sessionTimeoutMs = DEFAULT_SESSION_TIMEOUT_MS;
    }


    public int getSessionCount() {
        // The default of 1 matches what the first updateSession(true) stores (0 + 1), so the count
        // reads 1 both before and after the first new session.
        return prefs.getInt("asm_sc", 1);
    }

    /**
     * Both writes go into one editor, and the single apply() at the end saves them together, so
     * the count and the timestamp are stored as one change. The timestamp is refreshed on every
     * call, while the count only grows when newSession is true.
     */
    public final void updateSession(boolean newSession) {
        SharedPreferences.Editor editor = prefs.edit();
        if (newSession) {
            int sc = prefs.getInt("asm_sc", 0) + 1;
            editor.putInt("asm_sc", sc);
            AppContext.getState();
        }
        long now = System.currentTimeMillis();
        editor.putLong("asm_tp", now).apply();
    }

}
