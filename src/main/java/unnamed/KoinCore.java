package unnamed;

/**
 * The dependency container: its scopes by id and the root scope the bindings live in. start makes
 * the singles whose definitions ask to be made at once.
 */
public final class KoinCore {
    public final ScopeRegistry scopeRegistry = new ScopeRegistry();
    public final ObservableFormat rootScope = new ObservableFormat("-Root-");

    public void start() {
        rootScope.createEagerInstances();
    }
}
