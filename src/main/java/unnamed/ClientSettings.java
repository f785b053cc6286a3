/*
 * Holds the account, scopes, names and options for an API client connection. It also works out,
 * once, the union of the directly requested scopes and the scopes of every per-API holder. Null
 * inputs become empty collections, so later reads never see null.
 */
package unnamed;

import android.accounts.Account;
import android.view.View;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ClientSettings {
    public final Account account;
    public final Set<Scope> allScopes;
    public final String displayName;
    public final boolean enabled;
    public final ConfigSnapshot config;
    public final Set<Scope> requestedScopes;
    public final Map<GoogleApi<?>, AccountRequest.ScopeHolder> scopeHolders;
    /**
     * Not set by the constructor, so it stays null until assigned.
     */
    public Integer sessionId;
    public final String packageName;

    public ClientSettings(Account account, Set<Scope> set,
            Map<GoogleApi<?>,
                    AccountRequest.ScopeHolder> map, int gravity, View view, String packageName, String displayName,
            ConfigSnapshot config, boolean enabled) {
        this.account = account;
        // unmodifiableSet wraps the caller's set rather than copying it, so later changes to that
        // set remain visible here.
        this.requestedScopes = set == null ? Collections.emptySet() : Collections.unmodifiableSet(set);
        if (map == null) {
            map = Collections.emptyMap();
        }
        // Unlike the scope set, the map is kept as given without a read-only wrapper.
        this.scopeHolders = map;
        this.packageName = packageName;
        this.displayName = displayName;
        this.config = config;
        this.enabled = enabled;
        // Example: requested scopes {A} with holders {B} and {A, C} give allScopes {A, B, C}.
        // Duplicates merge because this is a HashSet.
        HashSet hashSet = new HashSet(this.requestedScopes);
        for (AccountRequest.ScopeHolder holder : scopeHolders.values()) {
            hashSet.addAll(holder.scopes);
        }
        this.allScopes = Collections.unmodifiableSet(hashSet);
    }
}
