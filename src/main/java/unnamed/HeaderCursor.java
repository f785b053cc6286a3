package unnamed;

/**
 * A read position in an HTTP header value, for parsing it one character at a time. At the end,
 * {@link #peek()} gives {@code '\0'}.
 */
public final class HeaderCursor {
    public final String text;
    public int position;

    public HeaderCursor(String text) {
        this.text = text == null ? "" : text;
    }

    public boolean hasNext() {
        return position < text.length();
    }

    /** The character at the position, or {@code '\0'} at the end. */
    public char peek() {
        return hasNext() ? text.charAt(position) : '\0';
    }

    /** The character at the position, which is then moved past it. */
    public char next() {
        char c = peek();
        if (hasNext()) {
            position++;
        }
        return c;
    }
}
