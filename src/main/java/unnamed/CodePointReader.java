package unnamed;

/**
 * Reads the Unicode code points of a string one by one (a surrogate pair is one code point), for
 * PercentDecoder; a pushed-back pending code point is read first.
 */
public final class CodePointReader extends Token<Integer> {

    public CodePointReader(String text) {
        super(text);
    }

    public boolean hasNext() {
        return hasMore();
    }

    /** The next code point; call only while hasNext() is true. */
    public int nextCodePoint() {
        return next();
    }

    @Override
    public boolean hasMore() {
        return pending != null || (text != null && position < text.length());
    }

    @Override
    public boolean matches(Integer value) {
        Integer next = peek();
        return next != null && next.equals(value);
    }

    @Override
    public void mark() {
        markedPending = pending;
        markedPosition = position;
    }

    @Override
    public void reset() {
        pending = markedPending;
        position = markedPosition;
    }

    @Override
    public String remaining() {
        String rest = text == null ? "" : text.substring(position);
        return pending == null ? rest : new String(Character.toChars(pending)) + rest;
    }

    @Override
    public Integer peek() {
        if (pending != null) {
            return pending;
        }
        if (text == null || position >= text.length()) {
            return null;
        }
        return text.codePointAt(position);
    }

    @Override
    public Integer nextHexDigit() {
        Integer cp = next();
        boolean hex = cp != null && ((cp >= '0' && cp <= '9') || (cp >= 'a' && cp <= 'f')
                || (cp >= 'A' && cp <= 'F'));
        return hex ? cp : null;
    }

    @Override
    public Integer next() {
        Integer cp = peek();
        if (pending != null) {
            pending = null;
        } else if (cp != null) {
            position += Character.charCount(cp);
        }
        return cp;
    }
}
