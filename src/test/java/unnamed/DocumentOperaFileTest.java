/*
 * Checks that a wrapper around an androidx DocumentFile reports the document's size and
 * modification time. A five-byte file is written to the cache directory with a fixed timestamp,
 * then read back through DocumentFile.fromFile.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DocumentOperaFileTest {

    @Test
    public void lengthIsTheDocumentsByteCount() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "five.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("hello".getBytes("UTF-8"));
        }
        file.setLastModified(1_600_000_000_000L);

        DocumentOperaFile document = new DocumentOperaFile(DocumentFile.fromFile(file));

        // The result is five because "hello" in UTF-8 takes one byte per character.
        assertEquals(5L, document.length());
        assertEquals(1_600_000_000_000L, document.lastModified());
    }
}
