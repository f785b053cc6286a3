/*
 * Checks that CacheCleanupThread deletes its folder together with every nested file and subfolder,
 * and not only the folder's contents.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

public class CacheCleanupThreadTest {

    @Test
    public void deletesTheWholeFolder() throws Exception {
        File root = Files.createTempDirectory("cache").toFile();
        File sub = new File(root, "a/b");
        assertTrue(sub.mkdirs());
        Files.write(new File(sub, "f").toPath(), new byte[] {1});
        Files.write(new File(root, "g").toPath(), new byte[] {2});
        CacheCleanupThread thread = new CacheCleanupThread(root.getPath());
        thread.start();
        // Joining waits for the deletion to finish before the folder's existence is checked.
        thread.join();
        assertFalse(root.exists());
    }
}
