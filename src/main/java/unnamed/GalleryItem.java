/*
 * Feed item for a set of source URIs; it reuses the base item with the first URI as its main link
 * and adds per-source details.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public class GalleryItem extends NewsFeedItem {
    public final List<Uri> sources;
    public final List<SourceDetail> sourceDetails;

    public GalleryItem(String rowKey, String parentId, String pageId, Uri logoUrl, long time,
            String type, String tag3,
            int adIndexCount, int adsBeforeNextAd, int adsAfterPreviousAd, int mainImageWidth,
            String subType, String style, List<ReactionType> reactionTypes, String[] showAloneAds,
            Uri avatarUrl, String extraText, List<Uri> sourceUris,
            List<SourceDetail> sourceDetails, CardInfo cardInfo, long lastRefreshDate,
            FeedInfo feedInfo, List<ContentItem> contentItems,
            List<ContentItem> contentItems2,
            ItemContext itemContext, int displayOrder, Uri linkUri) {
        // The first source URI becomes the base item's main URI, so an empty sourceUris throws
        // IndexOutOfBoundsException and a null one throws NullPointerException. The other URI
        // slots are set to Uri.EMPTY and the open type to OpenType.AUTO.
        super(rowKey, parentId, "", pageId, sourceUris.get(0), OpenType.AUTO,
                Uri.EMPTY, Uri.EMPTY, logoUrl, time, type, tag3,
                adIndexCount, adsBeforeNextAd, adsAfterPreviousAd, mainImageWidth, subType, style,
                reactionTypes, showAloneAds, avatarUrl, extraText, cardInfo, lastRefreshDate,
                feedInfo, contentItems, contentItems2, itemContext, displayOrder, linkUri);
        // Collections.unmodifiableList returns a read-only view rather than a copy, so later
        // changes to the caller's lists still show through these fields.
        this.sources = Collections.unmodifiableList(sourceUris);
        this.sourceDetails = Collections.unmodifiableList(sourceDetails);
    }

    /**
     * Returns true once any detail has a thumbnail URI. An empty detail list, or one with no
     * thumbnails, gives false.
     */
    public boolean hasDetails() {
        for (SourceDetail source : this.sourceDetails) {
            if (source.thumbUri != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Immutable description of one source: its URI, optional thumbnail and preview URIs, title and
     * pixel size.
     */
    public static class SourceDetail {

        public final Uri uri;
        public final Uri thumbUri;
        public final Uri previewUri;
        public final String title;
        public final int width;
        public final int height;

        public SourceDetail(Uri uri, Uri thumbUri, Uri previewUri, String title, int width, int height) {
            this.uri = uri;
            this.thumbUri = thumbUri;
            this.previewUri = previewUri;
            this.title = title;
            this.width = width;
            this.height = height;
        }
    }
}
