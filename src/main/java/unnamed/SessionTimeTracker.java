/*
 * Measures the time spent in each UI state (browsing, normal news, private news) during an app
 * session, and reports the totals when the session ends. Fragment changes from the UI navigator
 * all funnel into computeCurrentState and transitionTo. So do EventBus tab events, which arrive
 * while a browser or news page fragment is on top. transitionTo stops the old state's timer and
 * starts the new one. saveState writes the counters and timestamps to SharedPreferences, and the
 * long constructor takes the same values back. endSession closes the foreground interval and the
 * open timer, dispatches a SessionTimesEvent and unregisters.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.opera.android.analytics.session_times.SessionTimesEvent;
import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserFragment;
import com.opera.android.browser.TabActivatedEvent;
import com.opera.android.browser.TabNavigatedEvent;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class SessionTimeTracker implements FragmentListener {

    public enum TrackedState {
        UNKNOWN,
        BROWSING,
        NEWS_NORMAL,
        NEWS_PRIVATE
    }

    public int flags;
    /**
     * True while the tracker is registered on the EventBus, which updateState does only while a
     * browser or news page fragment is on top.
     */
    public boolean attached;
    /**
     * When set, a dirty active tab counts as news in computeCurrentState.
     */
    public boolean pendingUpdate;
    /**
     * Whether the tracker is in the UI navigator's observer list, which drives onFragment.
     */
    public boolean registered;
    public TrackedState currentState = TrackedState.UNKNOWN;
    public final SharedPreferences prefs;
    /**
     * Accumulated milliseconds in the foreground. endSession adds the span since sessionResumedTs.
     */
    public long timeInForeground;
    /**
     * One timer per tracked state. UNKNOWN has none.
     */
    public final StateTimer newsNormalState = new StateTimer(TrackedState.NEWS_NORMAL);
    public final StateTimer newsPrivateState = new StateTimer(TrackedState.NEWS_PRIVATE);
    public final StateTimer browsingState = new StateTimer(TrackedState.BROWSING);

    /**
     * All session timestamps are wall-clock milliseconds from System.currentTimeMillis.
     */
    public final long sessionCreatedTs;
    public long sessionResumedTs;
    public long sessionPausedTs;

    /**
     * A fresh session starts with the resumed time equal to the created time. registered is still
     * false here, so the tracker joins the navigator's observers and computes an initial state
     * before the first save. That state may already have started a timer.
     */
    public SessionTimeTracker(SharedPreferences prefs) {
        this.prefs = prefs;
        sessionCreatedTs = System.currentTimeMillis();
        sessionResumedTs = sessionCreatedTs;
        if (!registered) {
            this.registered = true;
            AppContext.getUiNavigator().observers.add(this);
            updateState();
        }
        saveState();
    }

    /**
     * Restores the saved values without registering anywhere or computing a state. currentState
     * starts as UNKNOWN.
     */
    public SessionTimeTracker(
            SharedPreferences prefs,
            long timeInForeground,
            long timeSpentInNewsNormal,
            long timeSpentStartTsInNewsNormal,
            long timeSpentInNewsPrivate,
            long timeSpentStartTsInNewsPrivate,
            long timeSpentInBrowsing,
            long timeSpentStartTsInBrowsing,
            long sessionCreatedTs,
            long sessionResumedTs,
            long sessionPausedTs,
            int flags) {
        this.prefs = prefs;

        this.timeInForeground = timeInForeground;

        newsNormalState.timeSpent = timeSpentInNewsNormal;
        newsNormalState.startedAt = timeSpentStartTsInNewsNormal;
        newsPrivateState.timeSpent = timeSpentInNewsPrivate;
        newsPrivateState.startedAt = timeSpentStartTsInNewsPrivate;
        browsingState.timeSpent = timeSpentInBrowsing;
        browsingState.startedAt = timeSpentStartTsInBrowsing;

        this.sessionCreatedTs = sessionCreatedTs;
        this.sessionResumedTs = sessionResumedTs;
        this.sessionPausedTs = sessionPausedTs;
        this.flags = flags;
    }

    /**
     * False when there is no active tab.
     */
    public static boolean isPrivateMode() {
        Browser browser = AppContext.getTabManager().activeTab;
        return browser != null && browser.getMode() == Browser.BrowsingMode.Private;
    }

    @Override
    public void onFragment(Fragment newFragment) {
        updateState();
    }

    /**
     * Leaves the EventBus only if attached. A second call skips the observer removal, because
     * registered is already false.
     */
    public void unregister() {
        if (attached) {
            EventBus.unregisterQuietly(this);
        }

        if (!registered) {
            return;
        }

        registered = false;
        AppContext.getUiNavigator().observers.remove(this);
    }

    /**
     * UNKNOWN maps to null, which transitionTo treats as nothing to stop or start.
     */
    public final StateTimer getStateTimer(TrackedState state) {
        switch (state) {
            case BROWSING:
                return browsingState;
            case NEWS_PRIVATE:
                return newsPrivateState;
            case NEWS_NORMAL:
                return newsNormalState;
        }
        return null;
    }

    /**
     * Browsing needs a browser fragment and an active tab that has a URL, is not visible and is
     * not on its news article. News needs a tab on its news article, or pendingUpdate with a
     * dirty tab. A news page fragment always counts as news.
     */
    public final TrackedState computeCurrentState() {
        final TrackedState private_ = TrackedState.NEWS_PRIVATE;
        final TrackedState normal = TrackedState.NEWS_NORMAL;

        // Example: with a browser fragment on top, a tab that has a URL, is not visible and is
        // showing its news article fails the browsing test and is counted as news.
        if (AppContext.getUiNavigator().topFragment() instanceof BrowserFragment) {
            Tab tab = AppContext.getTabManager().activeTab;
            if (tab != null
                    && !TextUtils.isEmpty(tab.getUrl())
                    && !tab.isVisible()
                    && !tab.isShowingNewsArticle()) {
                return TrackedState.BROWSING;
            }
            tab = AppContext.getTabManager().activeTab;
            if (tab != null) {
                if ((pendingUpdate && tab.isDirty()) || tab.isShowingNewsArticle()) {
                    return isPrivateMode() ? private_ : normal;
                }
            }
        } else if (AppContext.getUiNavigator().topFragment() instanceof PageFactory) {
            // Private or normal is decided by the active tab's mode even on a news page fragment.
            // No active tab counts as normal.
            return isPrivateMode() ? private_ : normal;
        }
        return TrackedState.UNKNOWN;
    }

    public final void updateState() {
        // attached means a browser or news page fragment is on top. Only then does the tracker
        // listen for tab events.
        boolean newAttached =
                AppContext.getUiNavigator().topFragment() instanceof BrowserFragment
                        || AppContext.getUiNavigator().topFragment() instanceof PageFactory;
        // Registration changes only when attachment changes. Moving directly between a browser
        // fragment and a news page keeps it attached, so only the state is recomputed here.
        if (attached == newAttached) {
            transitionTo(computeCurrentState());
            return;
        }
        attached = newAttached;
        // Registering delivers onTabActivated and onTabNavigated. Leaving the EventBus stops them
        // while other fragments are on top, where the state is UNKNOWN anyway.
        if (newAttached) {
            EventBus.register(this);
        } else {
            EventBus.unregisterQuietly(this);
        }

        // Recomputed after the registration change, so leaving for another fragment moves to
        // UNKNOWN and stops the running timer.
        transitionTo(computeCurrentState());
    }

    @RuntimeMethodAnnotation
    public void onTabActivated(TabActivatedEvent event) {
        transitionTo(computeCurrentState());
    }

    @RuntimeMethodAnnotation
    public void onTabNavigated(TabNavigatedEvent event) {
        transitionTo(computeCurrentState());
    }

    public void endSession() {
        // Update time spent in foreground
        timeInForeground += System.currentTimeMillis() - sessionResumedTs;

        // Stop and fix the timers
        transitionTo(TrackedState.UNKNOWN);

        // Example: resumed at 1,000 and ended at 61,000 adds 60,000 ms to the foreground time. All
        // totals sent are in milliseconds.
        final SessionTimesEvent sessionTimesEvent =
                new SessionTimesEvent(
                        timeInForeground,
                        browsingState.timeSpent,
                        newsNormalState.timeSpent,
                        newsPrivateState.timeSpent);
        EventBus.dispatchEvent(sessionTimesEvent);

        // After this, fragment changes no longer reach the tracker, and neither do tab events if
        // it was attached.
        unregister();
    }

    /**
     * Writes every counter and timestamp in one editor and commits with apply, which is
     * asynchronous. An open timer is saved with its startedAt, and its timeSpent does not yet
     * include the running interval.
     */
    public final void saveState() {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putLong("time_in_fg", timeInForeground)
                .putLong("session_created_ts", sessionCreatedTs)
                .putLong("session_resumed_ts", sessionResumedTs)
                .putLong("session_paused_ts", sessionPausedTs)
                .putInt("flags", flags);

        editor.putLong("time_in_news", newsNormalState.timeSpent)
                .putLong("news_reading_started_ts", newsNormalState.startedAt)
                .putLong("time_in_news_private", newsPrivateState.timeSpent)
                .putLong("news_reading_private_started_ts", newsPrivateState.startedAt);

        editor.putLong("time_in_browsing", browsingState.timeSpent)
                .putLong("browsing_started_ts", browsingState.startedAt)
                .apply();
    }

    /**
     * startedAt 0 means a timer is not running, so the > 0 check skips a timer that was never
     * started. Example: in BROWSING since 10,000 with 5,000 already spent, moving to NEWS_NORMAL
     * at 16,000 adds 6,000 to browsing (11,000). It then zeroes browsing's startedAt and starts
     * news at 16,000. The clock is read separately for each timer.
     */
    public final void transitionTo(TrackedState newState) {
        if (currentState == newState) {
            return;
        }

        TrackedState prevState = currentState;
        currentState = newState;

        StateTimer prevTimer = getStateTimer(prevState);
        StateTimer currTimer = getStateTimer(currentState);

        if (prevTimer != null && prevTimer.startedAt > 0) {
            long timeDelta = System.currentTimeMillis() - prevTimer.startedAt;
            prevTimer.timeSpent += timeDelta;
            prevTimer.startedAt = 0;
        }
        if (currTimer != null) {
            currTimer.startedAt = System.currentTimeMillis();
        }
    }

    /**
     * A running total for one state. startedAt is the wall-clock start of the open interval, or 0
     * when the timer is stopped.
     */
    public static class StateTimer {
        public final TrackedState state;
        public long timeSpent;
        public long startedAt;

        public StateTimer(TrackedState state) {
            this.state = state;
        }

        @Override
        public String toString() {
            // Both values are shown in whole seconds, truncated. Since startedAt is a wall-clock
            // time, it prints as epoch seconds.
            return String.format(
                    Locale.US,
                    "InStateTime { state: %s; timeSpent: %d s; startedAt: %d s; }",
                    state.name(),
                    TimeUnit.MILLISECONDS.toSeconds(timeSpent),
                    TimeUnit.MILLISECONDS.toSeconds(startedAt));
        }
    }
}
