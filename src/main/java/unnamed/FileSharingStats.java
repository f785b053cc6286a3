/*
 * Turns nearby file-sharing state and progress streams into stats events sent through EventBus.
 * StatsBinder holds each LiveData source beside an observer for it. The advertising and discovery
 * observers open a SessionStats, and the connection observer stamps its start on connect, then
 * records and clears it on disconnect. The progress observers count completed transfers. Every
 * observer shares StatsBinder.currentSession, so a connection event only counts after advertising
 * or discovering has opened a session.
 */
package unnamed;

import androidx.lifecycle.Observer;
import androidx.lifecycle.LiveData;

import com.opera.android.file_sharing.stats.FileSharingSessionEndEvent;
import com.opera.android.file_sharing.stats.FileSharingValueGainEvent;

public class FileSharingStats {

    /**
     * Per-session counters and timestamps; the times come from Clock.now and stay 0 until set,
     * which recordSession relies on.
     */
    public static class SessionStats {

        public enum Role {
            JOIN,
            CREATE,
        }

        public long endTime;
        public int receivedCount;
        public int sentCount;
        public long startTime;
        public final Role role;

        public SessionStats(Role role) {
            this.role = role;
        }

    }

    public static class StatsBinder {

        public final Observer<NearbyController.AdvertisingState> advertisingObserver;

        public final Observer<NearbyController.DiscoveryState> discoveringObserver;

        public final Observer<NearbyController.ConnectionState> connectionObserver;

        public final Observer<Double> receiveObserver;

        public final LiveData<NearbyController.AdvertisingState> advertisingState;

        public final Observer<Double> sendObserver;
        public final LiveData<Double> receivedProgress;
        public final LiveData<NearbyController.DiscoveryState> discoveryState;
        public final LiveData<Double> sentProgress;
        public final LiveData<NearbyController.ConnectionState> connectionState;
        public final FileSharingStats stats;
        public final Clock clock;
        /**
         * Null between sessions; the advertising or discovery observer sets it and a disconnect
         * clears it.
         */
        public SessionStats currentSession;

        public StatsBinder(FileSharingStats stats, LiveData<NearbyController.ConnectionState> connectionState, LiveData<NearbyController.AdvertisingState> advertisingState, LiveData<NearbyController.DiscoveryState> discoveryState, LiveData<Double> sentProgress, LiveData<Double> receivedProgress, Clock clock) {
            this.stats = stats;
            this.clock = clock;
            this.connectionState = connectionState;
            this.advertisingState = advertisingState;
            this.discoveryState  = discoveryState;
            this.sentProgress = sentProgress;
            this.receivedProgress = receivedProgress;

            // Advertising opens a JOIN session, and any other advertising state leaves the current
            // session unchanged. A repeated ADVERTISING replaces an open session without recording
            // it.
            this.advertisingObserver = state -> {
                if (NearbyController.AdvertisingState.ADVERTISING.equals(state)) {
                    currentSession = new SessionStats(SessionStats.Role.JOIN);
                }
            };

            // Discovering opens a CREATE session and, like advertising, replaces any open session
            // without recording it.
            this.discoveringObserver = state -> {
                if (NearbyController.DiscoveryState.DISCOVERING.equals(state)) {
                    currentSession = new SessionStats(SessionStats.Role.CREATE);
                }
            };

            this.connectionObserver = state -> {
                // Connection changes with no open session are dropped, so they produce neither an
                // event nor a record.
                if (currentSession == null) {
                    return;
                }
                if (NearbyController.ConnectionState.CONNECTED.equals(state)) {
                    currentSession.startTime = clock.now();

                    // CREATE sessions call onSessionEstablished and JOIN sessions call
                    // onSessionConnected; both emit a SESSION_ESTABLISHED gain event.
                    switch (currentSession.role) {
                        case CREATE:
                            stats.onSessionEstablished();
                            break;

                        case JOIN:
                            stats.onSessionConnected();
                            break;
                    }
                } else if (NearbyController.ConnectionState.DISCONNECTED.equals(state)) {
                    // For example, a start of 1000 and an end of 4000 give a recorded duration of
                    // 3000. The session is then cleared, so later transfers count toward no
                    // session.
                    currentSession.endTime = clock.now();
                    FileSharingStats.recordSession(stats, currentSession);
                    currentSession = null;
                }
            };

            this.receiveObserver = state -> {
                // A transfer counts only when progress equals 100.0 under equalsNullSafe, so
                // partial progress values do nothing.
                if (AppUtils2.equalsNullSafe(state, 100.0)) {
                    SessionStats currentSession = this.currentSession;
                    if (currentSession != null) {
                        currentSession.receivedCount++;
                    }
                    // The gain event fires even when no session is open; only the per-session
                    // count needs one.
                    stats.onFilesReceived();
                }
            };

            this.sendObserver = state -> {
                // Mirrors the receive path for outgoing files, incrementing sentCount and emitting
                // a FILES_SENT event.
                if (AppUtils2.equalsNullSafe(state, 100.0)) {
                    SessionStats currentSession = this.currentSession;
                    if (currentSession != null) {
                        currentSession.sentCount++;
                    }
                    stats.onFilesSent();
                }
            };
        }

    }

    /**
     * Emits one FileSharingSessionEndEvent carrying the sent count, the received count and the
     * duration in Clock units.
     */
    static public void recordSession(FileSharingStats stats, SessionStats session) {
        // A session that disconnects without ever connecting keeps startTime 0, so its duration
        // is reported as 0.
        EventBus.dispatchEvent(new FileSharingSessionEndEvent(session.sentCount, session.receivedCount, session.startTime == 0 ? 0 : session.endTime - session.startTime));
    }

    public void onFilesReceived() {
        EventBus.dispatchEvent(new FileSharingValueGainEvent(FileSharingValueGainEvent.ValueGainType.FILES_RECEIVED));
    }

    public void onFilesSent() {
        EventBus.dispatchEvent(new FileSharingValueGainEvent(FileSharingValueGainEvent.ValueGainType.FILES_SENT));
    }

    public void onSessionEstablished() {
        EventBus.dispatchEvent(new FileSharingValueGainEvent(FileSharingValueGainEvent.ValueGainType.SESSION_ESTABLISHED));
    }

    public void onSessionConnected() {
        EventBus.dispatchEvent(new FileSharingValueGainEvent(FileSharingValueGainEvent.ValueGainType.SESSION_ESTABLISHED));
    }

}
