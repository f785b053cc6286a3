/*
 * Works out the scope set for a sign-in client, stores it on the shared API client and pushes it,
 * with the account accessor, to every callback client. The scopes are the required scopes plus the
 * scopes of each configured API that has no entry in resultsByKey.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ResourceUpdateTask extends ResourceTask {
    public final ArrayList<GoogleApi.Client> callbacks;

    public final SignInClient2 context;

    public ResourceUpdateTask(SignInClient2 context, ArrayList<GoogleApi.Client> callbacks) {
        super(context, null);
        this.context = context;
        this.callbacks = callbacks;
    }

    @Override
    public final void updateResourceSets() {
        Set scopes;
        // Without client settings the scope set is empty, but it is still stored and pushed to
        // every callback.
        if (this.context.clientSettings == null) {
            scopes = Collections.emptySet();
        } else {
            HashSet resolvedScopes = new HashSet(this.context.clientSettings.requiredScopes);
            final Map<GoogleApi, AccountRequest.ScopeHolder> requiredServices = this.context.clientSettings.apiScopeHolders;
            for (GoogleApi service : requiredServices.keySet()) {
                // For example, with required scopes {a}, API X holding {b} and no result, and API
                // Y holding {c} with a result, the set is {a, b}.
                if (!this.context.apiState.resultsByKey.containsKey(service.getClientKey())) {
                    resolvedScopes.addAll(requiredServices.get(service).scopes);
                }
            }
            scopes = resolvedScopes;
        }
        this.context.apiState.apiClient.scopes = scopes;
        ArrayList<GoogleApi.Client> callbacks = this.callbacks;
        int length = callbacks.size();
        for (int i = 0; i < length; ++i) {
            // Every callback receives the same set that was just stored on apiClient.
            callbacks.get(i).applyScopes(this.context.accountAccessor, this.context.apiState.apiClient.scopes);
        }
    }
}
