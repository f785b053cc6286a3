/*
 * Finds, for one subscriber object, its handler methods grouped by event class, several per class,
 * and one producer method per event class; DEFAULT hands both lookups to SubscriberRegistry's
 * static methods.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public interface EventBusRegistrar {
    Map<Class<?>, Set<ResultSink>> getSubscriberMethods(Object subscriber);

    Map<Class<?>, Producer> getProducerMethods(Object subscriber);

    EventBusRegistrar DEFAULT = new EventBusRegistrar() {
        @Override public Map<Class<?>, Set<ResultSink>> getSubscriberMethods(Object subscriber) {
            return SubscriberRegistry.findSubscriberMethods(subscriber);
        }

        @Override public Map<Class<?>, Producer> getProducerMethods(Object subscriber) {
            return SubscriberRegistry.findProducerMethods(subscriber);
        }
    };
}
