/*
 * Lazily supplies a two-part merged feed adapter list, and the fastPath flag decides both parts:
 * the provider's secondary adapter with a FastPathAdViewFactory, or its primary adapter with an ad
 * factory from buildAdAdapter.
 */
package unnamed;

public class StreamSetupTask extends LazyValue {
    public final ChildSource provider;
    public final boolean fastPath;
    public final ConfigHolder5 config;

    public StreamSetupTask(ConfigHolder5 config, ChildSource provider, boolean fastPath) {
        this.config = config;
        this.fastPath = fastPath;
        this.provider = provider;
    }

    // Builds a merged list of the main adapter followed by the ad adapter.
    @Override
    public Object create() {
        MergedList result = new MergedList();

        ItemProvider mainAdapter = fastPath ? provider.getSecondaryAdapter() :
                provider.getPrimaryAdapter();
        result.factories.add(mainAdapter);

        BaseAdViewFactory adAdapter = fastPath ?
                buildFastPathAdapter() : buildAdAdapter(provider);
        result.factories.add(adAdapter);

        return result;
    }

    private BaseAdViewFactory buildFastPathAdapter() {
        if (config == null) {
            throw null;
        }
        return new FastPathAdViewFactory();
    }

    private BaseAdViewFactory buildAdAdapter(ChildSource provider) {
        // config must be a FeedPresenter here, or the cast throws ClassCastException.
        ChildSource modelProvider = ((FeedPresenter) config).delegate;

        // A delegate that is not a ModelProvider, or that has no model, skips the top-news check.
        if (modelProvider instanceof ModelProvider) {
            FeedSection feedSection = ((ModelProvider) modelProvider).getModel();

            if (feedSection != null) {
                if (feedSection.isTopNews()) {
                    return new RemoteListStrategy();
                }
            }
        }

        return new RemoteListStrategy();
    }
}
