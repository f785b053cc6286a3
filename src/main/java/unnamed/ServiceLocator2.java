/*
 * Looks up instances by class, singly or as a set, directly or through a Provider2.
 */
package unnamed;

import java.util.Set;

public interface ServiceLocator2 {
    <T> T get(Class<T> type);

    <T> Provider2<T> getProvider(Class<T> type);

    <T> Set<T> getSet(Class<T> type);

    <T> Provider2<Set<T>> getSetProvider(Class<T> type);

}
