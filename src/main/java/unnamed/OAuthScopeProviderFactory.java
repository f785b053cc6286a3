/*
 * Creates an OAuthScopeProvider from the container's set of ProviderEntry items and a single
 * shared ObserverRegistry that is created on first use.
 */
package unnamed;

import java.util.Set;

public final class OAuthScopeProviderFactory implements InstanceFactory {
	public static final OAuthScopeProviderFactory INSTANCE = new OAuthScopeProviderFactory();

	@Override
	public Object create(DependencyContainer container) {
        Set set = ((ScopedContainer) container).getSet(ProviderEntry.class);
        // Lazily creates the shared registry.
        ObserverRegistry registry = ObserverRegistry.instance;
        // Checking again inside the lock stops a second thread from replacing a registry that
        // another thread created while this one was waiting.
        if (registry == null) {
            synchronized (ObserverRegistry.class) {
                registry = ObserverRegistry.instance;
                if (registry == null) {
                    registry = new ObserverRegistry();
                    ObserverRegistry.instance = registry;
                }
            }
        }
        return new OAuthScopeProvider(set, registry);
	}
}
