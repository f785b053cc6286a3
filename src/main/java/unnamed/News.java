/*
 * Holds one country's free music news as three lists and gives it value equality over them.
 */
package unnamed;

import com.opera.android.freemusic2.model.Playlist;

import java.util.List;
import java.util.Objects;

/** The free music news of a country: its articles, and the artists and playlists it features. */
public final class News {
    public final List<Article> articles;
    public final List<Artist> artists;
    public final List<Playlist> playlists;

    public News(List<Article> articles, List<Artist> artists, List<Playlist> playlists) {
        this.articles = articles;
        this.artists = artists;
        this.playlists = playlists;
    }

    @Override
    public boolean equals(Object o) {
        // Objects.equals compares each list element by element. A null list equals only another
        // null list.
        if (this == o) return true;
        if (!(o instanceof News)) return false;
        News other = (News) o;
        return Objects.equals(articles, other.articles) && Objects.equals(artists, other.artists)
                && Objects.equals(playlists, other.playlists);
    }

    /**
     * Hashes the same three lists that equals compares, so equal News values always hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(articles, artists, playlists);
    }
}
