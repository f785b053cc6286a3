/*
 * Checks how the download helpers pick a free file name in a folder, read a stored path back, and
 * build names from headers, urls and MIME types. A JUnit TemporaryFolder holds real files, so name
 * clashes and existence checks run against the disk.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The file name a download gets from its Content-Disposition header, its url and its MIME type.
@RunWith(RobolectricTestRunner.class)
public class DownloadUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void uniqueFileNumbersTakenNamesAndDropsAStreamSuffix() throws Exception {
        folder.newFile("a.txt");
        folder.newFile("a-1.txt");
        AbstractFile dir = AbstractFile.fromPath(folder.getRoot().getPath());
        // a.txt and a-1.txt already exist, so the next free number, 2, goes before the extension.
        assertEquals("a-2.txt", DownloadUtils.makeUniqueFile(dir, "a.txt").getName());
        // When the third argument equals the wanted name, that name comes back even though the
        // file exists.
        assertEquals("a.txt", DownloadUtils.makeUniqueFile(dir, "a.txt", "a.txt").getName());
        // The :stream suffix is dropped, leaving b.txt, which is free.
        assertEquals("b.txt", DownloadUtils.makeUniqueFile(dir, "b.txt:stream").getName());
        // The ? in the name becomes _, and the result lies directly inside the folder.
        assertEquals(new File(folder.getRoot(), "c_d.txt").getPath(),
                DownloadUtils.makeUniqueFile(dir, "c?d.txt").getPath());
    }

    // A stored download's path is read back as the local file, a colon in its name being no scheme.
    @Test
    public void pathWithAColonIsTheLocalFile() throws Exception {
        File file = folder.newFile("a:b.txt");
        AbstractFile read = AbstractFile.fromPathOrUri(file.getPath());
        assertTrue(file.getPath() + " is read as the file there", read.exists());
        assertEquals(file.getPath(), read.getPath());
    }

    @Test
    public void headerNameIsUsedAndExtendedNameTakesPrecedence() {
        // Only the plain filename parameter is present, so it is used as given, and the url's
        // query plays no part.
        assertEquals("report.pdf", DownloadUtils.getFileNameFromHeader(
                "attachment; filename=\"report.pdf\"", "https://a.com/get?id=1", "application/pdf"));
        // filename* wins over filename, and its UTF-8 percent escapes are decoded, so %20 becomes
        // a space.
        assertEquals("b c.pdf", DownloadUtils.getFileNameFromHeader(
                "attachment; filename=\"a.pdf\"; filename*=UTF-8''b%20c.pdf", "https://a.com/get", "application/pdf"));
    }

    @Test
    public void nameComesFromTheUrlPathWithoutItsQuery() {
        // With no header, the last segment of the url path is used and the ?x=1 query is cut off.
        assertEquals("song.mp3", DownloadUtils.getFileNameFromHeader(
                null, "https://a.com/files/song.mp3?x=1", "audio/mpeg"));
    }

    @Test
    public void nameWithoutExtensionGetsOneFromTheMimeType() {
        // Neither a name nor the url path gives a base name, so "download" is used, and text/html
        // adds .html.
        assertEquals("download.html", DownloadUtils.buildFileName(null, "https://a.com/", "text/html", false));
        // notes has no extension, so text/plain adds .txt.
        assertEquals("notes.txt", DownloadUtils.buildFileName("notes", null, "text/plain", true));
    }

    @Test
    public void rightToLeftOverrideIsNeutralised() {
        // The U+202E character is replaced by _, so the displayed name keeps the order in which it
        // is stored.
        assertEquals("abc_fdp.exe", DownloadUtils.buildFileName("abc\u202efdp.exe", null, null, true));
    }
}
