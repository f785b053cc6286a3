/*
 * A feed entry for the Discover section whose name and source label come from its SourceKey. The
 * entry is hidden when that key is the main recommendation source.
 */
package unnamed;

public class DiscoverFeedItem extends DiscoverItemBase {
    public SourceKey source;

    public DiscoverFeedItem(SourceKey sourceKey, KeyValue keyValue, boolean enabled) {
        super(DiscoverItemBase.FeedSection.Discover, keyValue, enabled);
        this.source = sourceKey;
    }

    @Override
    public boolean isVisible() {
        return !this.source.isRecsysMain();
    }

    @Override
    public String getName() {
        return this.source.key;
    }

    @Override
    public String getSource() {
        return this.source.label;
    }
}
