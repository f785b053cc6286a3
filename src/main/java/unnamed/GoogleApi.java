package unnamed;

import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.common.api.GoogleApiClient;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * One API of the play-services client: its name, the builder that makes its client and the key
 * under which a connection keeps that client.
 */
public class GoogleApi<O> {
    public final String name;
    public final ClientBuilder<?, O> builder;
    public final ClientKey<?> clientKey;

    public <C> GoogleApi(String name, ClientBuilder<C, O> builder, ClientKey<C> clientKey) {
        this.name = name;
        this.builder = builder;
        this.clientKey = clientKey;
    }

    public final ClientKey<?> getClientKey() {
        return clientKey;
    }

    /**
     * Options a client of an API is made with.
     */
    public interface ApiOptions {
        final class NoOptions implements ApiOptions {
            private NoOptions() {}
        }
    }

    /**
     * Any client that calls can be run against.
     */
    public interface ClientCallbacks {}

    /**
     * A client connected to the service behind an API.
     */
    public interface Client extends ClientCallbacks {
        boolean requiresSignIn();

        boolean requiresGooglePlayServices();

        Intent getSignInIntent();

        void applyScopes(IAccountAccessor accountAccessor, Set<Scope> scopes);
    }

    /**
     * Finds the client of an API among the clients of a connection; keys compare by identity.
     */
    public static final class ClientKey<C> {}

    /**
     * Makes the client of an API.
     */
    public abstract static class ClientBuilder<T, O> {
        public int getPriority() {
            return Integer.MAX_VALUE;
        }

        public List<Scope> getImpliedScopes(O options) {
            return Collections.emptyList();
        }

        public abstract T buildClient(Context context, Looper looper, ClientSettings clientSettings, O options,
                GoogleApiClient.ConnectionCallbacks connectedListener,
                GoogleApiClient.OnConnectionFailedListener failedListener);
    }
}
