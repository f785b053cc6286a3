package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.opera.mini.pro.R;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.HashSet;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Small helpers shared by the app and the crash reporter: preference writes, stream reading and
 * closing, resource lookups, hashing and hex, screen size, and a plain image loader.
 */
public final class CommonUtils {
    private static final String TAG = "CommonUtils";
    private static final char[] HEX = "0123456789abcdef".toCharArray();
    private static final ExecutorService imageExecutor = Executors.newFixedThreadPool(2);

    private CommonUtils() {
    }

    /**
     * Calls a method found by reflection; a method that does not exist or fails is ignored and
     * yields null.
     */
    public static Object invokeMethodQuietly(Object target, String name, Class<?>[] types, Object... args) {
        try {
            return target.getClass().getMethod(name, types).invoke(target, args);
        } catch (Exception e) {
            return null;
        }
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** Writes value + delta under key and applies the edit. */
    public static void putIncremented(int value, int delta, SharedPreferences.Editor editor, String key) {
        editor.putInt(key, value + delta).apply();
    }

    /** Stores the strings as a set; the caller applies the returned editor. */
    public static SharedPreferences.Editor putStringCollection(SharedPreferences.Editor editor, String key,
                                                               Collection<String> values) {
        return editor.putStringSet(key, new HashSet<>(values));
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static byte[] readFully(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static String readStream(InputStream in) throws IOException {
        return new String(readFully(in), StandardCharsets.UTF_8);
    }

    /** Closes quietly; a null closeable is skipped and a failure is logged with the message. */
    public static void closeOrLog(Closeable closeable, String message) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Log.e(TAG, message, e);
        }
    }

    /** The id of a resource of this app by name and type, or 0 when there is none. */
    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * A boolean resource by name; a string resource of that name is parsed too, and without
     * either the default is returned.
     */
    public static boolean getBooleanResource(Context context, String name, boolean defaultValue) {
        Resources resources = context.getResources();
        int id = getResourceId(context, name, "bool");
        if (id > 0) {
            return resources.getBoolean(id);
        }
        id = getResourceId(context, name, "string");
        if (id > 0) {
            return Boolean.parseBoolean(resources.getString(id));
        }
        return defaultValue;
    }

    /** An id for this installation, made once and kept in the app's preferences. */
    public static String getDeviceIdentifier(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("common_utils", Context.MODE_PRIVATE);
        String id = prefs.getString("device_identifier", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_identifier", id).apply();
        }
        return id;
    }

    /** SHA-1 of the non-null parts joined by '/', or null when every part is null. */
    public static String buildSignature(String... parts) {
        StringBuilder joined = new StringBuilder();
        boolean any = false;
        for (String part : parts) {
            if (part != null) {
                if (any) {
                    joined.append('/');
                }
                joined.append(part);
                any = true;
            }
        }
        return any ? hash(joined.toString()) : null;
    }

    /** SHA-1 of the UTF-8 bytes as 40 lowercase hex digits. */
    public static String hash(String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            return toHexString(digest.digest(value.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String toHexString(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xff;
            out[i * 2] = HEX[v >>> 4];
            out[i * 2 + 1] = HEX[v & 0x0f];
        }
        return new String(out);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Loads the image at url off the main thread, scaled down to about width x height, and sets it
     * on the view unless the view was given another url meanwhile. The flags are the caller's
     * request flags; this loader keeps them with the request only.
     */
    public static void loadImage(ImageView view, String url, int width, int height, int flags) {
        view.setTag(R.id.common_utils_image_url, url);
        if (url == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        imageExecutor.execute(() -> {
            Bitmap bitmap = null;
            try {
                byte[] data;
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    data = readFully(in);
                } finally {
                    connection.disconnect();
                }
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                while (width > 0 && height > 0 && bounds.outWidth / (options.inSampleSize * 2) >= width
                        && bounds.outHeight / (options.inSampleSize * 2) >= height) {
                    options.inSampleSize *= 2;
                }
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            } catch (IOException e) {
                Log.w(TAG, "image load failed: " + url, e);
            }
            Bitmap result = bitmap;
            main.post(() -> {
                if (result != null && url.equals(view.getTag(R.id.common_utils_image_url))) {
                    view.setImageBitmap(result);
                }
            });
        });
    }
}
