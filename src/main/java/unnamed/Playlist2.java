/*
 * Holds a playlist request with tracks and display data. Equality and hashing depend only on id,
 * which is derived when none is given.
 */
package unnamed;

import android.net.Uri;

import java.util.List;

public class Playlist2 extends AbstractRequest {
    public final String title;
    public final List<NewsFeedItem> tracks;
    public String id;
    public final String subtitle;
    public final Uri imageUri;
    public final FeedInfo source;

    public Playlist2(String appId, String title, String id, String subtitle, String userId,
              ItemContext itemContext, List<NewsFeedItem> tracks, Uri imageUri, String url,
              FeedInfo source) {
        super(appId, userId, itemContext);
        this.title = title;
        this.tracks = tracks;
        // calculate id
        if (id == null) {
            int hash = 17;
            for (final NewsFeedItem newsFeedItem : tracks) {
                hash = hash * 31 + newsFeedItem.feedInfo.articleId.hashCode();
            }
            hash = hash * 31 + appId.hashCode();
            id = String.valueOf(hash);
        }
        this.id = id;
        this.subtitle = subtitle;
        this.imageUri = imageUri;
        this.source = source;
    }

    @Override
    public boolean equals(Object obj) {
        // The class must match exactly, so subclass instances never compare equal.
        if (obj == null || obj.getClass() != Playlist2.class) {
            return false;
        }
        final Playlist2 other = (Playlist2) obj;
        return id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
