/*
 * Checks ZipEntryStream, which reads a zip archive one entry at a time. storedZip builds a
 * one-entry archive with java.util.zip using the STORED method, so the data appears uncompressed,
 * with its size and CRC written up front. The first test reads the entry's header fields and data
 * and expects -1 at the end of the entry. It then expects the next call to return an entry marked
 * as the end record. The second test sets the compressed size to all ones and expects a
 * ZipException.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;
import org.junit.Test;

public class ZipEntryStreamTest {

    private static byte[] storedZip(String name, byte[] data) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            java.util.zip.ZipEntry entry = new java.util.zip.ZipEntry(name);
            // ZipOutputStream requires size and CRC to be set before putNextEntry for STORED
            // entries, or it throws ZipException.
            entry.setMethod(java.util.zip.ZipEntry.STORED);
            entry.setSize(data.length);
            CRC32 crc = new CRC32();
            crc.update(data);
            entry.setCrc(crc.getValue());
            zip.putNextEntry(entry);
            zip.write(data);
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    @Test
    public void readsEntriesUntilTheCentralDirectory() throws Exception {
        byte[] data = "hello zip".getBytes("UTF-8");
        ZipEntryStream in = new ZipEntryStream(new ByteArrayInputStream(storedZip("a/b.txt", data)));

        ZipEntry entry = in.getNextEntry();
        assertEquals("a/b.txt", entry.name);
        assertEquals(data.length, entry.size);
        // Method code 0 is STORED in the zip format.
        assertEquals(0, entry.method);
        byte[] read = new byte[64];
        int n = in.read(read);
        assertEquals(data.length, n);
        assertArrayEquals(data, java.util.Arrays.copyOf(read, n));
        // Reading stops at the entry's nine bytes even though central directory bytes follow in
        // the archive, so reads are bounded by the entry size.
        assertEquals(-1, in.read(read));

        // The header after the only entry is the central directory, and it comes back as an entry
        // flagged as the end record rather than as null.
        assertTrue(in.getNextEntry().isEndRecord);
    }

    @Test
    public void rejectsZip64Sizes() throws Exception {
        byte[] zip = storedZip("x", new byte[] {1});
        // The compressed size sits at offset 18 of the local header.
        for (int i = 18; i < 22; i++) {
            // The local header starts at byte 0 of the array, so indices 18 to 21 are the four
            // bytes of that size field. In the zip format, all ones there means the real size is
            // in a Zip64 extra field, which this reader refuses.
            zip[i] = (byte) 0xff;
        }
        try {
            new ZipEntryStream(new ByteArrayInputStream(zip)).getNextEntry();
            fail();
        } catch (ZipException expected) {
        }
    }
}
