package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

import com.opera.hype.image.editor.OutputProperties;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Where the image editor's pictures go: the open editor gives its output and output properties,
 * and an added picture is written there in the output's format and quality.
 */
public final class ImageStore {
    private static ContentResolver resolver;
    private static Uri output;
    private static OutputProperties properties;

    public static void open(ContentResolver contentResolver, Uri editorOutput, OutputProperties outputProperties) {
        resolver = contentResolver;
        output = editorOutput;
        properties = outputProperties;
    }

    public static Entry add(Bitmap bitmap) {
        return new Entry(bitmap, resolver, output, properties);
    }

    /** A picture and the output it is written to. */
    public static final class Entry {
        public final Bitmap bitmap;
        public final ContentResolver resolver;
        public final Uri output;
        public final OutputProperties properties;

        public Entry(Bitmap bitmap, ContentResolver resolver, Uri output, OutputProperties properties) {
            this.bitmap = bitmap;
            this.resolver = resolver;
            this.output = output;
            this.properties = properties;
        }

        public void write() throws IOException {
            try (OutputStream out = resolver.openOutputStream(output)) {
                bitmap.compress(properties.format, properties.quality, out);
            }
        }
    }
}
