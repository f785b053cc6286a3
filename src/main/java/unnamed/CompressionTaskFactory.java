package unnamed;

import com.opera.android.browser.SmartCompressionManager;

public class CompressionTaskFactory implements Channel.ChannelFactory {

    public final SmartCompressionManager manager;

    public CompressionTaskFactory(SmartCompressionManager manager) {
        this.manager = manager;
    }

    /**
     * Every call returns a new RulesCache bound to the manager given at construction.
     */
    @Override
    public Channel<?> create() {
        return manager.new RulesCache();
    }
}
