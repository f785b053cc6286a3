/*
 * Registers with an event bus for TabNavigatedStatsEvent only, with no producers.
 * getSubscriberMethods returns a fresh one-entry map whose single EventHandler pairs the
 * constructor's delegate with EVENT_CODE_ONCLOSED; dispatch routes that code to onTabNavigated and
 * ignores any other code. The object argument of both lookups is unused.
 */
package unnamed;

import com.opera.android.analytics.TabNavigatedStatsEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Subscribes to {@link TabNavigatedStatsEvent}s and dispatches them to {@link #onTabNavigated}.
 */
public abstract class TabNavigatedEventBinder implements EventBusRegistrar, EventHandler.EventDispatcher {

	public final EventHandler.EventDispatcher delegate;

	public TabNavigatedEventBinder(EventHandler.EventDispatcher delegate) {
		this.delegate = delegate;
	}

	@Override
	public final Map<Class<?>, Set<ResultSink>> getSubscriberMethods(Object object) {
		Map<Class<?>, Set<ResultSink>> eventTypeToMethodMapping = new HashMap<>(1);
		eventTypeToMethodMapping.put(TabNavigatedStatsEvent.class,
				Collections.<ResultSink>singleton(new EventHandler(EVENT_CODE_ONCLOSED, delegate)));
		return eventTypeToMethodMapping;
	}

	@Override
	public final Map<Class<?>, Producer> getProducerMethods(Object object) {
		return Collections.emptyMap();
	}

	private static final int EVENT_CODE_ONCLOSED = 0;

	@Override
	public final void dispatch(int eventCode, Object eventObject) {
		// The event object is cast, so anything other than a TabNavigatedStatsEvent sent with code
		// 0 throws ClassCastException.
		if (eventCode == EVENT_CODE_ONCLOSED) {
			onTabNavigated((TabNavigatedStatsEvent) eventObject);
		}
	}

	/** Called for each tab navigated event. */
	public abstract void onTabNavigated(TabNavigatedStatsEvent e);
}
