/*
 * Supplies a file as a report attachment. openStream opens the file when it exists as a regular
 * file, and getInfo reads all of it through gzip into memory and wraps the compressed bytes under
 * the file name. getKey returns the content type. A missing file, or any read or close failure,
 * makes getInfo return null.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

public class FileContentSource implements ReportFileSource {

    public final String fileName;
    public final String contentType;
    public final File file;

    public FileContentSource(String fileName, String contentType, File file) {
        this.fileName = fileName;
        this.contentType = contentType;
        this.file = file;
    }

    @Override
    public InputStream openStream() {
        // Returns null for a missing path or a directory, and also when the open fails after the
        // check.
        if (file.exists() && file.isFile()) {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public String getKey() {
        return contentType;
    }

    @Override
    public Report.Context2.ContextBuilder getInfo() {
        CompressedReportFile filePart = null;

        int bufferSize = 8192;
        byte[] buffer = new byte[bufferSize];
        InputStream inputStream = null;
        byte[] encodedByteArray = null;
        try {
            inputStream = openStream();
            ByteArrayOutputStream output = new ByteArrayOutputStream();

            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(output);
            try {
                if (inputStream != null) {
                    int read;
                    while ((read = inputStream.read(buffer)) > 0) {
                        gzipOutputStream.write(buffer, 0, read);
                    }
                    // finish writes the gzip trailer before the bytes are taken; without it the
                    // array would hold a truncated stream.
                    gzipOutputStream.finish();
                    encodedByteArray = output.toByteArray();
                }
            } finally {
                gzipOutputStream.close();
            }
        } catch (IOException e) {
            encodedByteArray = null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // A close failure also discards the result, so a null return covers read and
                    // close errors alike.
                    encodedByteArray = null;
                }
            }
        }
        if (encodedByteArray != null) {
            // A null file name throws only when there is compressed data; with no data the method
            // has already settled on returning null.
            if (fileName == null) {
                throw new NullPointerException("Null filename");
            }
            String missing = "";
            if (fileName == null) {
                missing = " filename";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            filePart = new CompressedReportFile(fileName, encodedByteArray, null);
        }
        return filePart;
    }
}
