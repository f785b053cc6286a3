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

    /**
     * Convenience form: method code 1 (GET), no body and no extra headers.
     */
    public DataSpec(Uri uri2, long j, long j2, long j3, String str, int i) {
        this(uri2, 1, (byte[]) null, j, j2, j3, str, i, Collections.emptyMap());
    }

    public DataSpec(Uri uri2, int i, byte[] bArr, long j, long j2, long j3, String str, int i2, Map<String, String> map) {
        long j4 = j2;
        long j5 = j3;
        String str2 = str;
        int i3 = i2;
        boolean z = true;
        // Both positions must be non-negative.
        Assertions.checkArgument(j >= 0);
        Assertions.checkArgument(j4 >= 0);
        // The length must be positive or exactly -1. Zero and other negative values are rejected.
        Assertions.checkArgument(j5 > 0 || j5 == -1 ? z : false);
        this.uri = uri2;
        this.httpMethod = i;
        // An empty body is stored as null, so both cases print as "null".
        this.httpBody = (bArr == null || bArr.length == 0) ? null : bArr;
        this.absoluteStreamPosition = j;
        this.position = j4;
        this.length = j5;
        this.key = str2;
        this.flags = i3;
        // The headers are copied and then wrapped, so later changes to the caller's map do not
        // show here.
        this.httpRequestHeaders = Collections.unmodifiableMap(new HashMap<>(map));
    }

    /**
     * Only codes 1 to 3 are valid. Any other code throws AssertionError, and so does toString.
     */
    public static String getHttpMethodString(int i) {
        if (i == 1) {
            return "GET";
        }
        if (i == 2) {
            return "POST";
        }
        if (i == 3) {
            return "HEAD";
        }
        throw new AssertionError(i);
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
