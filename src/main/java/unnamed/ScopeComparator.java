package unnamed;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        Scope scope = (Scope) first;
        Scope otherScope = (Scope) second;
        // Orders scopes by their scope URIs; non-Scope arguments throw ClassCastException.
        return scope.getScopeUri().compareTo(otherScope.getScopeUri());
    }
}
