package unnamed;

/**
 * The news hosts a request is addressed to, with the category features it asks for; the user id
 * is added by {@link ConfigItem} once it is known.
 */
public class CallbackHandler {
    public final HostConfig hostConfig;
    public final int index;

    public CallbackHandler(HostConfig hostConfig, int index) {
        this.hostConfig = hostConfig;
        this.index = index;
    }
}
