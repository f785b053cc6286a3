package unnamed;

/**
 * Reader over a piece of text that parsers (TokenParser, EscapeTable) take values of type T
 * from. A value pushed back into pending is read before the rest of the text; mark() saves the
 * read state and reset() goes back to it, so that a parser can give up without consuming input.
 */
public abstract class Token<T> {
    public final String text;
    /** Index in text of the next value to read. */
    public int position;
    /** A value to be read before the text, or null. */
    public T pending;
    public T markedPending;
    public int markedPosition;

    public Token(String text) {
        this.text = text;
    }

    /** Whether a value is left to read. */
    public abstract boolean hasMore();

    /** Whether the next value equals value; nothing is consumed. */
    public abstract boolean matches(T value);

    public abstract void mark();

    public abstract void reset();

    /** What is left to read, as text. */
    public abstract String remaining();

    /** The next value without consuming it, or null at the end. */
    public abstract T peek();

    /** Consumes the next value and returns it when it is a hex digit, else null. */
    public abstract T nextHexDigit();

    /** Consumes and returns the next value, or null at the end. */
    public abstract T next();
}
