package unnamed;

import com.opera.android.browser.SmartCompressionManager;

/**
 * Makes the channel that holds the smart compression rules of the manager.
 */
public class RulesCacheFactory implements Channel.ChannelFactory {
    public final SmartCompressionManager manager;

    public RulesCacheFactory(SmartCompressionManager manager) {
        this.manager = manager;
    }

    @Override
    public Channel<?> create() {
        return manager.new RulesCache();
    }
}
