/*
 * Holds callers until the entering-discover feedback is acknowledged: once it is, listeners are
 * notified at once, otherwise they wait in a set. A request with the flag set starts a
 * FeedbackSender as soon as both the request and the locale from onResult are present, whichever
 * arrives last; reset marks the gate acknowledged and notifies every waiting listener.
 */
package unnamed;

import android.content.Context;

import java.util.HashSet;

public class FeedbackGate extends CallbackBase implements FeedbackSubmission {
    public final CategoryApi navigator;
    public final HashSet<ReadyListener> listeners = new HashSet<>();

    public KeyValue state;
    public boolean requested;
    public boolean started;
    public boolean acknowledged;

    public FeedbackGate(CategoryApi navigator, DataSource3<FeedEvent> category) {
        super(category);
        category.subscribe(this);
        this.navigator = navigator;
        // Read from preferences once, at construction; reset sets it true in memory only.
        this.acknowledged = AppContext.context.getSharedPreferences(DiscoverSettingsKey.DISCOVER_SETTINGS.prefName, Context.MODE_PRIVATE).getBoolean("entering.feedback.acknowledged", false);
    }

    @Override
    public void onResult(Object result) {
        state = ((FeedEvent)result).locale;
        // Covers a request that came before the locale; started prevents a second send.
        if (requested && !started)
            startDiscover();
    }

    public final void reset() {
        requested = false;
        started = false;
        acknowledged = true;
        // Copies and clears before notifying, so the loop walks a snapshot even if a listener
        // calls request during onReady.
        HashSet<ReadyListener> listeners = new HashSet<>(this.listeners);
        this.listeners.clear();
        for (ReadyListener listener : listeners)
            listener.onReady();
    }

    public void request(ReadyListener listener, boolean request) {
        if (acknowledged) {
            listener.onReady();
            return;
        }

        listeners.add(listener);
        // Listeners are kept even when request is false; they wait for a later reset.
        if (requested || !request)
            return;

        requested = true;
        if (state != null)
            startDiscover();
    }

    public final void startDiscover() {
        started = true;
        FeedbackSender feedbackSender = new FeedbackSender(navigator.new ForwardingListener(
                ), ApiEndpoints.FeedbackKind.EnteringDiscover, state, null);
        feedbackSender.retryCount = 3;
        feedbackSender.submit(this);
    }

    public interface ReadyListener {
        void onReady();
    }
}
