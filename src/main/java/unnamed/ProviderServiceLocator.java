/*
 * Resolves services through providers. get yields null when getProvider finds none, while getSet
 * expects getSetProvider to return a provider for every class it is asked about.
 */
package unnamed;

import java.util.Set;

public abstract class ProviderServiceLocator implements ServiceLocator2 {
    @Override
    public <T> T get(Class<T> klass) {
        Provider2 provider = getProvider(klass);

        if (provider == null) {
            return null;
        } else {
            return (T) provider.get();
        }
    }

    @Override
    public <T> Set<T> getSet(Class<T> klass) {
        Object o = getSetProvider(klass).get();
        return (Set<T>) o;
    }
}
