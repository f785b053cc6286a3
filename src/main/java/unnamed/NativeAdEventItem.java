/*
 * Wraps a text creative as an expiring item. The constructor passes the creative's headline, image
 * urls, button text and attribution up to ExpiringItem, and keeps the creative and the reporting
 * urls itself.
 */
package unnamed;

import java.util.List;

/**
 * A search ad made from a text creative, with the urls it reports its impression and click to.
 */
public class NativeAdEventItem extends ExpiringItem {
    public final TextAdCreative creative;
    public final List<String> impressionUrls;
    public final List<String> clickUrls;
    public final String clickUrl;
    public final long serverCreatedAt;

    public NativeAdEventItem(TextAdCreative creative, List<String> impressionUrls, List<String> clickUrls,
                             AdPlacement settings, String placement, String clickUrl, String id, long createdAt,
                             MessageConfig config) {
        // A null creative throws here, because its fields are read for the super call before
        // anything is stored.
        super(id, creative.headlineText, creative.smallImageUrl, creative.bigImageUrl, creative.ctaButtonText,
                placement, creative.attributionText, config, settings);
        this.creative = creative;
        this.impressionUrls = impressionUrls;
        this.clickUrls = clickUrls;
        this.clickUrl = clickUrl;
        this.serverCreatedAt = createdAt;
    }
}
