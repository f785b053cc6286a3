/*
 * Groups a session callback, its settings and an enabled flag, and builds a NewsCardFactory from
 * the settings and item context.
 */
package unnamed;

public class SessionComponents {

    public final LoadCallback3 session;
    public final ConfigItem settings;
    public final NewsCardFactory loader;
    public boolean enabled;

    public SessionComponents(LoadCallback3 session, ConfigItem settings,
                             ItemContext newsCards, Boolean enabled) {
        this.session = session;
        this.settings = settings;
        this.loader = new NewsCardFactory(settings, newsCards);
        // Unboxing the Boolean throws NullPointerException if enabled is null.
        this.enabled = enabled;
    }

}
