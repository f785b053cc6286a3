/*
 * Character reader over a string that keeps a read position plus an optional pending character,
 * which is served before the text. Reads consume the pending character first and then advance
 * through the text, while peek and matches look ahead without consuming. mark and reset snapshot
 * and restore both the pending character and the position for backtracking. Null or exhausted text
 * makes reads return null instead of throwing.
 */
package unnamed;

public class StringCharReader extends Token {
    public StringCharReader(String text) {
        super(text);
    }

    /**
     * Accepts 0-9, a-f and A-F. Unlike isOctalDigit it unboxes without a null check, so a null
     * argument throws NullPointerException.
     */
    public static boolean isHexDigit(Character ch) {
        char charValue = ch.charValue();
        return (charValue >= '0' && charValue <= '9') || (charValue >= 'a' && charValue <= 'f') || (charValue >= 'A' && charValue <= 'F');
    }

    public static boolean isOctalDigit(Character ch) {
        if (ch != null) {
            char charValue = ch.charValue();
            return charValue >= '0' && charValue <= '7';
        }
        return false;
    }

    @Override // unnamed.Token
    public boolean hasMore() {
        if (this.pending != null) {
            return true;
        }
        if (this.text != null) {
            // Empty text counts as exhausted; a pending char alone still reports more input.
            return this.text.length() != 0 && this.position < this.text.length();
        }
        return false;
    }

    @Override // unnamed.Token
    public boolean matches(Object obj) {
        Character ch = (Character) obj;
        Object pendingChar = this.pending;
        if (pendingChar != null) {
            // When a pending char exists, only it is compared and the text at the position is
            // ignored.
            return ((Character) pendingChar).charValue() == ch.charValue();
        }
        // Returns false at the end of the text rather than throwing.
        return (this.text == null || this.text.length() == 0 || this.position >= this.text.length() || this.text.charAt(this.position) != ch.charValue()) ? false : true;
    }

    @Override // unnamed.Token
    public void mark() {
        // Only one mark is kept, so a second mark overwrites the first.
        this.markedPending = this.pending;
        this.markedPosition = this.position;
    }

    @Override // unnamed.Token
    public void reset() {
        this.pending = this.markedPending;
        this.position = this.markedPosition;
    }

    @Override // unnamed.Token
    public String remaining() {
        // Text must be non-null here, because substring runs before any check. For example,
        // pending 'x', text "abc" and position 1 give "xbc".
        String substring = this.text.substring(this.position);
        if (this.pending != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.pending);
            sb.append(substring);
            return sb.toString();
        }
        return substring;
    }

    @Override // unnamed.Token
    public Object peek() {
        Character valueOf;
        Object pendingChar = this.pending;
        if (pendingChar != null) {
            valueOf = (Character) pendingChar;
        } else {
            valueOf = (this.text == null || this.text.length() == 0 || this.position >= this.text.length()) ? null : Character.valueOf(this.text.charAt(this.position));
        }
        return valueOf;
    }

    @Override // unnamed.Token
    public Object nextHexDigit() {
        // The char is consumed even when it is not a hex digit; reset to a mark to undo a failed
        // read.
        Character readChar = readChar();
        if (readChar != null && isHexDigit(readChar)) {
            return readChar;
        }
        return null;
    }

    @Override // unnamed.Token
    public Object next() {
        return readChar();
    }

    public Character readChar() {
        Object pendingChar = this.pending;
        if (pendingChar != null) {
            Character ch = (Character) pendingChar;
            // Cleared on return so the pending char is served once.
            this.pending = null;
            return ch;
        } else if (this.text != null && this.text.length() != 0 && this.position < this.text.length()) {
            int index = this.position;
            // Post-increment: the char at the old position is returned and the position moves past
            // it.
            this.position = index + 1;
            return Character.valueOf(this.text.charAt(index));
        } else {
            return null;
        }
    }
}
