package unnamed;

import android.content.Context;

import com.opera.android.settings.SettingsManager;

/**
 * What a {@link UrlInterceptingClient} needs to build its url interceptors: whether url forwarding
 * is on and where its rules come from, the device's identifiers, and the services that load, cache
 * and schedule the rules.
 */
public class ForwardingConfig {
    /** Whether the forwarding rules are used at all. */
    public final boolean enabled;
    /** The server the rules are fetched from; "/config/forward" is appended. */
    public final String baseUrl;
    /** The device's identifiers, sent with the rule request and added as headers. */
    public final IdentifierProvider deviceId;
    /** The client the rules are fetched with. */
    public final NetworkClient requestHeaders;
    /** Parses the fetched rules. */
    public final com.google.gson.Gson httpClient;
    /** Tells the age of the stored rules. */
    public final Clock cacheStorage;
    /** The context the stored rules are kept in. */
    public final Context cacheKey;
    /** The threads the rules are loaded and applied on. */
    public final DispatcherProvider clock;
    /** The settings that tell which urls may be rewritten. */
    public final SettingsManager scheduler;
    /** The channel that names the urls the device headers go to. */
    public final ThirdPartyToolsChannel headerNames;

    public ForwardingConfig(boolean enabled, String baseUrl, IdentifierProvider deviceId,
                            NetworkClient requestHeaders, com.google.gson.Gson httpClient,
                            Clock cacheStorage, Context cacheKey, DispatcherProvider clock,
                            SettingsManager scheduler, ThirdPartyToolsChannel headerNames) {
        this.enabled = enabled;
        this.baseUrl = baseUrl;
        this.deviceId = deviceId;
        this.requestHeaders = requestHeaders;
        this.httpClient = httpClient;
        this.cacheStorage = cacheStorage;
        this.cacheKey = cacheKey;
        this.clock = clock;
        this.scheduler = scheduler;
        this.headerNames = headerNames;
    }
}
