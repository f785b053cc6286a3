package nativelib;

import com.opera.android.utilities.GURL;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the library's URL parser behind GURL, parsing with the JDK's java.net.URI: a URL is
 * valid when it is absolute (has a scheme), with a host for http and https. Its spec is the URL
 * with scheme and host in lower case and "/" for an empty path after a host.
 */
public final class Url {
    /** A parsed URL: its spec, and whether it is valid. */
    static final class Parsed {
        final String spec;
        final boolean valid;

        Parsed(String spec, boolean valid) {
            this.spec = spec;
            this.valid = valid;
        }
    }

    static final AtomicLong lastPointer = new AtomicLong();
    static final Map<Long, Parsed> urls = new ConcurrentHashMap<>();

    static Parsed parse(String text) {
        try {
            URI uri = new URI(text.trim());
            String scheme = uri.getScheme();
            if (scheme == null) {
                return new Parsed(text, false);
            }
            scheme = scheme.toLowerCase(Locale.ROOT);
            if (uri.isOpaque()) {
                return new Parsed(scheme + ":" + uri.getRawSchemeSpecificPart()
                        + (uri.getRawFragment() != null ? "#" + uri.getRawFragment() : ""), true);
            }
            String authority = uri.getRawAuthority();
            if (authority == null && (scheme.equals("http") || scheme.equals("https"))) {
                return new Parsed(text, false);
            }
            StringBuilder spec = new StringBuilder(scheme).append(':');
            if (authority != null) {
                spec.append("//");
                if (uri.getHost() != null) {
                    if (uri.getRawUserInfo() != null) {
                        spec.append(uri.getRawUserInfo()).append('@');
                    }
                    spec.append(uri.getHost().toLowerCase(Locale.ROOT));
                    if (uri.getPort() != -1) {
                        spec.append(':').append(uri.getPort());
                    }
                } else {
                    spec.append(authority);
                }
            }
            String path = uri.getRawPath();
            spec.append(path.isEmpty() && authority != null ? "/" : path);
            if (uri.getRawQuery() != null) {
                spec.append('?').append(uri.getRawQuery());
            }
            if (uri.getRawFragment() != null) {
                spec.append('#').append(uri.getRawFragment());
            }
            return new Parsed(spec.toString(), true);
        } catch (URISyntaxException e) {
            return new Parsed(text, false);
        }
    }

    /** GURL: a native URL object, addressed by its pointer. */
    @Implements(GURL.class)
    public static class ShadowGURL {
        @Implementation
        protected static long nativeInit(String spec) {
            long pointer = lastPointer.incrementAndGet();
            urls.put(pointer, parse(spec));
            return pointer;
        }

        @Implementation
        protected static void nativeDestroy(long pointer) {
            urls.remove(pointer);
        }

        @Implementation
        protected static boolean nativeIsValid(long pointer) {
            return urls.get(pointer).valid;
        }

        @Implementation
        protected static String nativeToString(long pointer) {
            return urls.get(pointer).spec;
        }
    }
}
