package unnamed;

import com.opera.android.ads.config.AdConfigManager;

/** The ad source of one space: its loader, and the config manager whose config names the space. */
public class ConfigAwareAdSource implements AdSource {
    public final AdConfigManager configManager;
    public final AdLoader2 loader;
    public final AdSpaceType space;

    public ConfigAwareAdSource(AdConfigManager configManager, AdLoader2 loader, AdSpaceType space) {
        this.configManager = configManager;
        this.loader = loader;
        this.space = space;
    }
}
