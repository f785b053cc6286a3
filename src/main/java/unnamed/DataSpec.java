/*
 * Immutable description of a data request: URI, HTTP method and body, absolute and relative
 * positions, length, key, flags and request headers. The short constructor builds a GET with no
 * body and no headers. The full constructor checks ranges, turns an empty body into null, and
 * copies the headers into an unmodifiable map.
 */
package unnamed;

import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class DataSpec {
    public final Map<String, String> httpRequestHeaders;
    public final int flags;
    public final byte[] httpBody;
    public final long absoluteStreamPosition;
    public final long length;
    public final int httpMethod;
    public final long position;
    public final Uri uri;
    public final String key;

    public DataSpec(Uri uri, long absoluteStreamPosition, long position, long length, String key, int flags) {
        // Method code 1 maps to GET in getHttpMethodString.
        this(uri, 1, (byte[]) null, absoluteStreamPosition, position, length, key, flags, Collections.emptyMap());
    }

    public DataSpec(Uri uri, int httpMethod, byte[] httpBody, long absoluteStreamPosition, long position, long length, String key, int flags, Map<String, String> map) {
        long j4 = position;
        long j5 = length;
        String str2 = key;
        int i3 = flags;
        boolean z = true;
        // Both positions must be 0 or more; a negative value fails the check.
        Assertions.checkArgument(absoluteStreamPosition >= 0);
        Assertions.checkArgument(j4 >= 0);
        // Length must be positive or exactly -1. A length of 0, or any other negative value, fails
        // the check.
        Assertions.checkArgument(j5 > 0 || j5 == -1 ? z : false);
        this.uri = uri;
        this.httpMethod = httpMethod;
        // A zero-length body is stored as null, so toString prints "null" for both an empty body
        // and a missing one.
        this.httpBody = (httpBody == null || httpBody.length == 0) ? null : httpBody;
        this.absoluteStreamPosition = absoluteStreamPosition;
        this.position = j4;
        this.length = j5;
        this.key = str2;
        this.flags = i3;
        // The headers are copied before being wrapped, so later changes to the caller's map do not
        // show up here.
        this.httpRequestHeaders = Collections.unmodifiableMap(new HashMap<>(map));
    }

    public static String getHttpMethodString(int httpMethod) {
        if (httpMethod == 1) {
            return "GET";
        }
        if (httpMethod == 2) {
            return "POST";
        }
        if (httpMethod == 3) {
            return "HEAD";
        }
        // Any other code, such as 0 or 4, throws AssertionError. toString throws the same way for
        // a spec built with such a code.
        throw new AssertionError(httpMethod);
    }

    @Override
    public String toString() {
        StringBuilder newStringBuilder = StringUtils.newStringBuilder("DataSpec[");
        newStringBuilder.append(getHttpMethodString(this.httpMethod));
        newStringBuilder.append(" ");
        newStringBuilder.append(this.uri);
        newStringBuilder.append(", ");
        newStringBuilder.append(Arrays.toString(this.httpBody));
        newStringBuilder.append(", ");
        newStringBuilder.append(this.absoluteStreamPosition);
        newStringBuilder.append(", ");
        newStringBuilder.append(this.position);
        newStringBuilder.append(", ");
        newStringBuilder.append(this.length);
        newStringBuilder.append(", ");
        newStringBuilder.append(this.key);
        newStringBuilder.append(", ");
        return StringUtils.appendIntAndString(newStringBuilder, this.flags, "]");
    }
}
