package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class ArtistTest {
    private static Artist artist(int id, String pictureUrl, String title) {
        Artist a = new Artist();
        a.id = id;
        a.pictureUrl = pictureUrl;
        a.title = title;
        return a;
    }

    @Test
    public void equalsComparesStringFieldsByValueAndNullSafely() {
        assertEquals(artist(7, new String("http://x/p.png"), null), artist(7, "http://x/p.png", null));
        assertNotEquals(artist(7, "http://x/p.png", "A"), artist(7, "http://x/q.png", "A"));
        assertNotEquals(artist(7, null, "A"), artist(7, "http://x/p.png", "A"));
    }
}
