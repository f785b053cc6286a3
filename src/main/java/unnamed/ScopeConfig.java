/*
 * Fixed ad state: reports the given scope as its ad size and the enabled flag as whether it is
 * loaded.
 */
package unnamed;

public class ScopeConfig implements AdState {

    public final AdSize scope;
    public final boolean enabled;

    public ScopeConfig(AdSize scope, boolean enabled) {
        this.scope = scope;
        this.enabled = enabled;
    }

    @Override
    public AdSize getAdSize() {
        return scope;
    }

    @Override
    public boolean isLoaded() {
        return enabled;
    }
}
