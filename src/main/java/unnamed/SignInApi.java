package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.api.Scope;

public final class SignInApi {
    public static final Api.ClientKey<SignInClient> clientKey;
    public static final Api.ClientKey<SignInClient> emailClientKey;
    public static final Api<ConfigSnapshot>
            signInApi;
    public static final Api.AbstractClientBuilder<SignInClient, ConfigSnapshot>
            clientBuilder;
    public static final Api.AbstractClientBuilder<SignInClient, Object> emailClientBuilder;

    static {
        clientKey = new Api.ClientKey<>();
        emailClientKey = new Api.ClientKey<>();
        clientBuilder =
                new ServiceClientFactory();
        emailClientBuilder = new EmailClientBuilder();
        new Scope("profile");
        new Scope("email");
        signInApi =
                new Api<>(
                        "SignIn.API", clientBuilder, clientKey);
        // Checks the email builder and key are set, though no Api object is built from them here.
        Preconditions.checkNotNull(emailClientBuilder, "Cannot construct an Api with a null ClientBuilder");
        Preconditions.checkNotNull(emailClientKey, "Cannot construct an Api with a null ClientKey");
    }
}
