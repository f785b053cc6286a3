/*
 * Wraps an in-memory body together with a file name and a MIME type. openStream exposes the raw
 * bytes, getKey returns the MIME type, and getInfo gzips the bytes into a ContextBuilderImpl named
 * by the file name. Null or empty content yields a null stream and null info.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

public class CompressedBodySource implements ContentSource
{
    public final String fileName;
    public final String mimeType;
    public final byte[] content;

    public CompressedBodySource(String fileName, String mimeType, byte[] content)
    {
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.content = content;
    }

    @Override
    public InputStream openStream()
    {
        // Null and zero-length content both give null, so callers never receive an empty stream.
        return content == null || content.length == 0 ? null : new ByteArrayInputStream(content);
    }

    @Override
    public String getKey()
    {
        return mimeType;
    }

    @Override
    public Context2.Payload.ContextBuilder getInfo()
    {
        byte[] zipped = null;

        if (content != null && content.length != 0) {
            try (ByteArrayOutputStream bos = new ByteArrayOutputStream();
                 GZIPOutputStream out = new GZIPOutputStream(bos)) {
                out.write(content);
                // finish writes the gzip trailer before toByteArray, so the captured bytes form a
                // complete gzip stream.
                out.finish();
                zipped = bos.toByteArray();
            } catch (IOException ignored) {}
        }

        // Null here covers both empty content and a compression IOException.
        if (zipped == null) {
            return null;
        }
        // A null file name is rejected only after compression has succeeded.
        if (fileName == null) {
            throw new NullPointerException("Null filename");
        }
        String missing = fileName == null ? " filename" : "";
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        return new ContextBuilderImpl(fileName, zipped, null);
    }
}
