/*
 * Builds an OAuth scope header. The constructor joins the initial scopes once, and getHeader
 * appends the registry's current scopes when any exist.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public class OAuthScopeProvider implements HeaderProvider {

    public final String header;

    public final ObserverRegistry scopeHolder;

    public OAuthScopeProvider(Set<AutoValueBase> initial, ObserverRegistry scopeHolder) {
        this.header = joinScopes(initial);
        this.scopeHolder = scopeHolder;
    }

    public static String joinScopes(Set<AutoValueBase> scopes) {
        StringBuilder streamHeader = new StringBuilder();
        Iterator<AutoValueBase> iterator = scopes.iterator();
        while (iterator.hasNext()) {
            // Each element must be a ScopeEntry and is written as name/value, with single spaces
            // between entries. For example, two entries give "a/b c/d", and an empty set gives "".
            ScopeEntry next = (ScopeEntry) iterator.next();
            streamHeader
                    .append(next.name)
                    .append('/')
                    .append(next.value);
            if (iterator.hasNext()) {
                streamHeader.append(' ');
            }
        }
        return streamHeader.toString();
    }

    @Override
    public String getHeader() {
        ObserverRegistry registry = this.scopeHolder;
        Set current;
        synchronized (registry.scopes) {
            current = Collections.unmodifiableSet(registry.scopes);
        }
        // With no current scopes the cached header is returned unchanged. Otherwise a space and
        // the joined current scopes are appended, so "a/b" plus {c/d} gives "a/b c/d".
        if (current.isEmpty()) {
            return header;
        }
        StringBuilder builder = new StringBuilder().append(header).append(' ');
        ObserverRegistry latestRegistry = this.scopeHolder;
        Set latest;
        synchronized (latestRegistry.scopes) {
            latest = Collections.unmodifiableSet(latestRegistry.scopes);
        }
        return builder.append(OAuthScopeProvider.joinScopes(latest)).toString();
    }
}
