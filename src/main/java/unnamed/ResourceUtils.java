package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Reading resources: raw text, booleans, dimension aliases and drawables. */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /** The raw resource as UTF-8 text; null when it cannot be read. */
    public static String readRaw(Context context, int id) {
        try (InputStream in = context.getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException | Resources.NotFoundException e) {
            return null;
        }
    }

    /** The file extension of a web archive the WebView saves (MHTML). */
    public static String webArchiveExtension() {
        return ".mht";
    }

    public static boolean getBoolean(Resources resources, int id) {
        return resources.getBoolean(id);
    }

    /**
     * The dimension resource that id finally stands for, following references from one resource
     * to another; an id that is not a reference is returned as it is.
     */
    public static int resolveDimen(int id) {
        TypedValue value = new TypedValue();
        AppContext.context.getResources().getValue(id, value, true);
        return value.resourceId != 0 ? value.resourceId : id;
    }

    /** A string resource is drawn as its glyph; any other resource is loaded as a drawable. */
    public static Drawable getDrawable(Context context, int id) {
        if ("string".equals(context.getResources().getResourceTypeName(id))) {
            return GlyphDrawableLoader.loadGlyphDrawable(context, id);
        }
        return AppCompatResources.getDrawable(context, id);
    }
}
