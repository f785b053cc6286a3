/*
 * Checks that Gson maps a chart response onto TopSongs and Song. The JSON keys songID and
 * artistPictureURL differ from the fields songId and artistPictureUrl, so the test passes only if
 * those fields map these keys. A one-element array gives one Song.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import org.junit.Test;

public class TopSongsTest {

    @Test
    public void readsSongsFromTheChartResponse() {
        TopSongs top = new Gson().fromJson("{\"songs\":[{\"songID\":42,\"songName\":\"Tide\","
                + "\"artistName\":\"Ana\",\"artistPictureURL\":\"https://img/a.png\"}]}", TopSongs.class);
        assertEquals(1, top.songs.size());
        Song song = top.songs.get(0);
        assertEquals(42L, song.songId);
        assertEquals("Tide", song.songName);
        assertEquals("Ana", song.artistName);
        assertEquals("https://img/a.png", song.artistPictureUrl);
    }
}
