package unnamed;

import java.util.Locale;

/**
 * The media type of a request or response body, such as {@code application/json; charset=UTF-8}:
 * its type, subtype and charset, read from the header value.
 */
public final class ContentType {
    public final String value;
    public final String type;
    public final String subtype;
    /** The charset parameter, or null when the value names none. */
    public final String charset;

    private ContentType(String value, String type, String subtype, String charset) {
        this.value = value;
        this.type = type;
        this.subtype = subtype;
        this.charset = charset;
    }

    /** Reads a header value; returns null when it is not of the form type/subtype[; params]. */
    public static ContentType parse(String value) {
        if (value == null) {
            return null;
        }
        String[] parts = value.split(";");
        String[] typeAndSubtype = parts[0].trim().split("/", -1);
        if (typeAndSubtype.length != 2 || typeAndSubtype[0].isEmpty() || typeAndSubtype[1].isEmpty()) {
            return null;
        }
        String charset = null;
        for (int i = 1; i < parts.length; i++) {
            String parameter = parts[i].trim();
            int eq = parameter.indexOf('=');
            if (eq < 0) {
                continue;
            }
            if (parameter.substring(0, eq).trim().equalsIgnoreCase("charset")) {
                String name = parameter.substring(eq + 1).trim();
                if (name.length() >= 2 && name.startsWith("\"") && name.endsWith("\"")) {
                    name = name.substring(1, name.length() - 1);
                }
                if (charset != null && !charset.equalsIgnoreCase(name)) {
                    return null;
                }
                charset = name;
            }
        }
        return new ContentType(value, typeAndSubtype[0].toLowerCase(Locale.US),
                typeAndSubtype[1].toLowerCase(Locale.US), charset);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ContentType && ((ContentType) other).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
