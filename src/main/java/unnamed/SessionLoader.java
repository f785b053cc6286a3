/*
 * On its first run while SessionHolder has no session, restores the previous session from the
 * default shared preferences and persists it. It then starts a new session from the given start
 * time and source info and persists that source info. If a session is already held, run does
 * nothing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.UUID;

public final class SessionLoader implements Runnable {
    public final Context context;
    public final String applicationId;
    public final LinkClassification sourceInfo;
    public final long sessionStartTime;

    public SessionLoader(Context context, String applicationId, long sessionStartTime, LinkClassification sourceInfo) {
        this.context = context;
        this.applicationId = applicationId;
        this.sessionStartTime = sessionStartTime;
        this.sourceInfo = sourceInfo;
    }

    @Override
    public void run() {
        if (SessionHolder.sessionInfo == null) {
            SessionInfo sessionInfo2 = null;
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SdkContext.getApplicationContext());
            long sessionStartTime = sharedPreferences.getLong("com.facebook.appevents.SessionInfo.sessionStartTime", 0);
            long sessionEndTime = sharedPreferences.getLong("com.facebook.appevents.SessionInfo.sessionEndTime", 0);
            String sessionId = sharedPreferences.getString("com.facebook.appevents.SessionInfo.sessionId", null);
            // A saved session exists only when both times are non-zero and the id is present.
            // Because getLong defaults to 0, a missing time counts as no saved session.
            if (!(sessionStartTime == 0 || sessionEndTime == 0 || sessionId == null)) {
                sessionInfo2 = new SessionInfo(Long.valueOf(sessionStartTime), Long.valueOf(sessionEndTime));
                sessionInfo2.interruptionCount = sharedPreferences.getInt("com.facebook.appevents.SessionInfo.interruptionCount", 0);
                LinkClassification linkClassification = null;

                SharedPreferences sharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(SdkContext.getApplicationContext());
                // Source info is restored only when the calling-package key exists, and the
                // applink flag defaults to false.
                if (sharedPreferences2.contains("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage")) {
                    linkClassification = new LinkClassification(sharedPreferences2.getString("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage", null), sharedPreferences2.getBoolean("com.facebook.appevents.SourceApplicationInfo.openedByApplink", false));
                }
                sessionInfo2.sourceApplicationInfo = linkClassification;
                sessionInfo2.lastResumeTime = System.currentTimeMillis();
                // A malformed stored id makes UUID.fromString throw IllegalArgumentException.
                sessionInfo2.sessionId = UUID.fromString(sessionId);
            }
            if (sessionInfo2 != null) {
                SessionStorage.persistSession(this.context, this.applicationId, sessionInfo2, SessionHolder.appEventsStateListener);
            }

            // The new session gets this loader's start time and a null second argument, replacing
            // the restored one in SessionHolder.
            SessionHolder.sessionInfo = new SessionInfo(this.sessionStartTime, null);
            LinkClassification sourceApplicationInfo = SessionHolder.sessionInfo.sourceApplicationInfo = this.sourceInfo;

            SessionStorage.persistSourceInfo(this.context, this.applicationId, sourceApplicationInfo, SessionHolder.appEventsStateListener);
        }
    }
}
