/*
 * Pairs an AdEventType with an array of scope strings, both kept as passed.
 */
package unnamed;

public class ScopeArrayHolder {
    public final AdEventType store;
    public final String[] scopes;

    public ScopeArrayHolder(AdEventType store, String[] scopes) {
        this.store = store;
        this.scopes = scopes;
    }
}
