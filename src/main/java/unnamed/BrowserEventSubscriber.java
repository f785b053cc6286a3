/*
 * Lets a subclass receive six event types through an event bus registrar. getSubscriberMethods
 * maps each event class to a single EventHandler that carries a fixed index and this object as its
 * dispatcher. dispatch turns that index back into a call to the matching abstract handler. The
 * indices in the map and the switch cases must stay paired, so adding an event needs a new map
 * entry, a new case and a new abstract method.
 */
package unnamed;

import com.opera.android.MainActivityFullyReadyEvent;
import com.opera.android.browser.TabBrowserViewInstanceChangedEvent;
import com.opera.android.browser.TabCountChangedEvent;
import com.opera.android.browser.TabNavigatedEvent;
import com.opera.android.settings.SettingChangedEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class BrowserEventSubscriber implements EventBusRegistrar, EventHandler.EventDispatcher {

    /**
     * Holds this same object typed as the dispatcher, so every EventHandler built below calls
     * dispatch on this instance.
     */
    public final EventHandler.EventDispatcher handler = this;

    @Override
    public final Map<Class<?>, Set<ResultSink>> getSubscriberMethods(Object target) {
        // The map is sized for its six entries and is built anew on each call; the target argument
        // is not read.
        final HashMap<Class<?>, Set<ResultSink>> map = new HashMap<>(6);
        map.put(
                MainActivityFullyReadyEvent.class,
                Collections.singleton(new EventHandler(0, handler)));
        map.put(
                SettingChangedEvent.class, Collections.singleton(new EventHandler(1, handler)));
        map.put(
                TabBrowserViewInstanceChangedEvent.class,
                Collections.singleton(new EventHandler(2, handler)));
        map.put(
                TabCountChangedEvent.class, Collections.singleton(new EventHandler(3, handler)));
        map.put(
                TabNavigatedEvent.class, Collections.singleton(new EventHandler(4, handler)));
        map.put(
                TurboProxy.VideoEvent.class, Collections.singleton(new EventHandler(5, handler)));
        return map;
    }

    @Override
    public final Map<Class<?>, Producer> getProducerMethods(Object target) {
        // An empty map: this subscriber offers no producers.
        return Collections.emptyMap();
    }

    /**
     * Routes an event by the index set in getSubscriberMethods; an index outside 0 to 5 is ignored.
     */
    @Override
    public final void dispatch(final int index, final Object event) {
        switch (index) {
            case 0:
                this.onMainActivityFullyReady(
                        (MainActivityFullyReadyEvent) event);
                break;
            case 1:
                this.onSettingChanged((SettingChangedEvent) event);
                break;
            case 2:
                this.onTabBrowserViewInstanceChanged(
                        (TabBrowserViewInstanceChangedEvent) event);
                break;
            case 3:
                this.onTabCountChanged((TabCountChangedEvent) event);
                break;
            case 4:
                this.onTabNavigated((TabNavigatedEvent) event);
                break;
            // The last case needs no break because control leaves the switch after it.
            case 5:
                this.onVideoEvent((TurboProxy.VideoEvent) event);
        }
    }

    public abstract void onMainActivityFullyReady(MainActivityFullyReadyEvent event);

    public abstract void onVideoEvent(TurboProxy.VideoEvent event);

    public abstract void onTabNavigated(TabNavigatedEvent event);

    public abstract void onTabCountChanged(TabCountChangedEvent event);

    public abstract void onTabBrowserViewInstanceChanged(
            TabBrowserViewInstanceChangedEvent event);

    public abstract void onSettingChanged(SettingChangedEvent event);
}
