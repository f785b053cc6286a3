/*
 * Checks the ContentTypes singleton in three areas. typeOf picks a kind from the MIME type first
 * and from the name's extension otherwise. The supported and known-type checks are exercised, as
 * are the per-kind patterns built for MediaStore queries.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.AbstractMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.ContentTypes.ContentType;

@RunWith(RobolectricTestRunner.class)
public class ContentTypesTest {
    @Test
    public void tellsKindsFromMimeTypeThenFromTheName() {
        ContentTypes types = ContentTypes.getInstance();
        assertEquals(ContentType.VIDEO, types.typeOf("https://a.example/clip", "video/mp4"));
        // An exact MIME type wins over the audio wildcard.
        assertEquals(ContentType.AUDIO_PLAYLIST, types.typeOf("list", "audio/x-mpegurl"));
        // With no MIME type the extension decides, and the upper-case extension followed by a
        // query string still gives APK.
        assertEquals(ContentType.APK, types.typeOf("https://a.example/dir/App.APK?x=1", null));
        // A name ending in a dot has an empty extension, and the empty MIME type gives nothing
        // either, so the result is NONE.
        assertEquals(ContentType.NONE, types.typeOf("/sdcard/file.", ""));
        assertTrue(types.isSupported("/sdcard/song.mp3", null));
        assertFalse(types.isSupported("/sdcard/book.pdf", null));
        // text/html is a known type but not a known file type, so the two checks give different
        // answers.
        assertFalse(types.isKnownFileType("https://a.example/page", "text/html"));
        assertTrue(types.isKnownType("https://a.example/page", "text/html"));
    }

    @Test
    public void buildsTheMediaStorePatterns() {
        ContentTypes types = ContentTypes.getInstance();
        // patternFor returns "%." followed by the extension when the entry's kind equals the asked
        // kind, and null otherwise, as the next line shows.
        assertEquals("%.apk", ContentTypes.patternFor(ContentType.APK, new AbstractMap.SimpleEntry<>("apk", ContentType.APK)));
        assertNull(ContentTypes.patternFor(ContentType.APK, new AbstractMap.SimpleEntry<>("mp3", ContentType.AUDIO)));
        assertTrue(types.mimeTypesFor(ContentType.IMAGE).contains("image/%"));
        // OTHER excludes the patterns of every known kind.
        assertTrue(types.mimeTypesFor(ContentType.OTHER).containsAll(types.mimeTypesFor(ContentType.PDF)));
        // NONE has no patterns at all.
        assertTrue(types.mimeTypesFor(ContentType.NONE).isEmpty());
    }
}
