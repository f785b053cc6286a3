package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DiskCacheTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private static void put(DiskCache cache, String key, int size) throws IOException {
        DiskCache.Editor editor = cache.edit(key);
        try (OutputStream out = editor.newOutputStream(0)) {
            out.write(new byte[size]);
        }
        editor.commit();
    }

    @Test
    public void committedEntrySurvivesReopen() throws IOException {
        File dir = tmp.newFolder();
        DiskCache cache = DiskCache.open(dir, 1, 1, 1000);
        DiskCache.Editor editor = cache.edit("k");
        try (OutputStream out = editor.newOutputStream(0)) {
            out.write(new byte[] {1, 2, 3});
        }
        editor.commit();
        DiskCache.Snapshot snapshot = DiskCache.open(dir, 1, 1, 1000).get("k");
        assertNotNull(snapshot);
        InputStream in = snapshot.inputs[0];
        assertEquals(3, in.available());
        assertEquals(1, in.read());
        assertEquals(2, in.read());
        snapshot.close();
        assertNull("another version clears the cache", DiskCache.open(dir, 2, 1, 1000).get("k"));
    }

    @Test
    public void abortedEditAndSecondEditorLeaveNothing() throws IOException {
        DiskCache cache = DiskCache.open(tmp.newFolder(), 1, 1, 1000);
        DiskCache.Editor editor = cache.edit("k");
        assertNull(cache.edit("k"));
        editor.newOutputStream(0).close();
        editor.abortUnlessCommitted();
        assertNull(cache.get("k"));
        assertNull(cache.getFile("k"));
    }

    @Test
    public void leastRecentlyUsedEntryGoesWhenFull() throws IOException {
        DiskCache cache = DiskCache.open(tmp.newFolder(), 1, 1, 250);
        put(cache, "a", 100);
        put(cache, "b", 100);
        cache.get("a").close();
        put(cache, "c", 100);
        assertNull(cache.get("b"));
        assertNotNull(cache.getFile("a"));
        assertEquals(200, cache.size);
    }
}
