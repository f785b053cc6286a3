/*
 * Builds, once at class load, the client keys and client builders for a sign-in service and
 * registers the main one as a GoogleApi named "SignIn.API". The email client builder and key are
 * created alongside it and checked to be non-null. Everything is stored in static final fields, so
 * all callers share the same key and builder instances.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.api.Scope;

public final class SignInApi {
    public static final GoogleApi.ClientKey<SignInClient> clientKey;
    public static final GoogleApi.ClientKey<SignInClient> emailClientKey;
    public static final GoogleApi<ConfigSnapshot>
            signInApi;
    public static final GoogleApi.ClientBuilder<SignInClient, ConfigSnapshot>
            clientBuilder;
    public static final GoogleApi.ClientBuilder<SignInClient, Object> emailClientBuilder;

    static {
        clientKey = new GoogleApi.ClientKey<>();
        emailClientKey = new GoogleApi.ClientKey<>();
        clientBuilder =
                new ServiceClientFactory();
        emailClientBuilder = new EmailClientBuilder();
        new Scope("profile");
        new Scope("email");
        signInApi =
                new GoogleApi<>(
                        "SignIn.API", clientBuilder, clientKey);
        Preconditions.checkNotNull(emailClientBuilder, "Cannot construct an Api with a null ClientBuilder");
        Preconditions.checkNotNull(emailClientKey, "Cannot construct an Api with a null ClientKey");
    }
}
