/*
 * Byte-level tokenizer over a buffered stream that always holds one current token: an identifier,
 * a separator, a quoted string, an unsigned decimal number, or end of input. The constructor reads
 * the first token. Each expect method checks the current token's type, returns its value, reads
 * the next token, and throws TokenException on a mismatch. One byte of pushback returns the byte
 * that ended a number or an identifier. String and identifier values are built from a shared
 * 8192-byte buffer.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class TokenReader {
    public final InputStream stream;
    public TokenType tokenType;
    public int numberValue;
    public ByteString tokenValue;
    public char separatorChar;
    /**
     * -1 also means "no byte pushed back", so a pushed-back end of input simply reads the stream
     * again.
     */
    public int pushback = -1;
    /**
     * Shared scratch space for string and identifier bytes; a token longer than 8192 bytes raises
     * TokenException.
     */
    public final byte[] buffer = new byte[8192];

    public TokenReader(InputStream stream) throws IOException, TokenException {
        this.stream = new BufferedInputStream(stream);
        tokenType = TokenType.EOF;
        readToken();
    }

    public final int readByte() throws IOException {
        return stream.read();
    }

    public final void readToken() throws IOException, TokenException {
        int b;
        if (pushback != -1) {
            b = pushback;
            pushback = -1;
        } else {
            b = readByte();
        }
        // Skips whitespace and the control bytes 0 through 32 between tokens.
        while (b != -1 && b >= '\0' && b <= ' ') {
            b = readByte();
        }
        if (b == -1) {
            tokenType = TokenType.EOF;
            return;
        }
        if (b == '"') {
            tokenType = TokenType.STRING;
            int i = 0;
            b = readByte();
            while (true) {
                if (b == -1 || b == '"') {
                    break;
                }
                // A backslash makes the next byte literal, so \" and \\ become a quote and a
                // backslash; no other escape is translated, and \n is stored as n.
                if (b == '\\') {
                    b = readByte();
                    if (b == -1) {
                        break;
                    }
                }
                if (i == buffer.length) {
                    throw new TokenException("Too long string");
                }
                buffer[i] = (byte) b;
                i++;
                b = readByte();
            }
            // An unterminated string ends in EOFException rather than TokenException.
            if (b == -1)
                throw new EOFException();
            tokenValue = new ByteString(buffer, 0, i);
            return;
        }
        if (b >= '0' && b <= '9') {
            tokenType = TokenType.NUMBER;
            // Digits accumulate in base ten, so "427" goes 4, then 42, then 427; there is no sign
            // or decimal point, and "-5" reads as separator '-' followed by number 5.
            int i = b - '0';
            b = readByte();
            while (b >= '0' && b <= '9') {
                i = 10 * i + (b - '0');
                b = readByte();
            }
            // The byte after the last digit is kept for the next token.
            pushback = b;
            numberValue = i;
            return;
        }
        if (b >= 'a' && b <= 'z'
                || b >= 'A' && b <= 'Z') {
            // Identifiers start with an ASCII letter and continue with letters or digits, so
            // "ab1_c" reads as identifier ab1, then separator '_', then identifier c.
            tokenType = TokenType.IDENTIFIER;
            buffer[0] = (byte) b;
            int i = 1;
            b = readByte();
            while (b != -1 && (b >= 'a' && b <= 'z' || b >= 'A' && b <= 'Z'
                    || b >= '0' && b <= '9')) {
                if (i == buffer.length) {
                    throw new TokenException("Too long identifier");
                }
                buffer[i] = (byte) b;
                i++;
                b = readByte();
            }
            pushback = b;
            tokenValue = new ByteString(buffer, 0, i);
            return;
        }
        // Every other byte, including bytes above 127, is a one-byte separator.
        tokenType = TokenType.SEPARATOR;
        separatorChar = (char) b;
    }

    public static class TokenException extends Exception {
        public TokenException(String detailMessage) {
            super(detailMessage);
        }
    }

    public enum TokenType {
        IDENTIFIER,
        SEPARATOR,
        STRING,
        NUMBER,
        EOF
    }

    /**
     * Error with an empty message, shared by all the expect methods.
     */
    public final TokenException syntaxError() {
        return new TokenException("");
    }

    public boolean isEof() {
        return tokenType == TokenType.EOF;
    }

    /**
     * Once at end of input, the reader stays at EOF and does not touch the stream.
     */
    public void advance() throws IOException, TokenException {
        if (tokenType == TokenType.EOF) {
            return;
        }

        readToken();
    }

    public ByteString expectIdentifier() throws IOException, TokenException {
        // The token is consumed only after the check passes, so on failure the current token is
        // left unchanged.
        ByteString identifier = (tokenType == TokenType.IDENTIFIER) ? tokenValue : null;
        if (identifier == null)
            throw syntaxError();

        readToken();
        return identifier;
    }

    public int expectNumber() throws IOException, TokenException {
        if (tokenType != TokenType.NUMBER)
            throw syntaxError();

        int ret = numberValue;
        readToken();
        return ret;
    }

    public void expectSeparator(char separated) throws IOException, TokenException {
        if (tokenType != TokenType.SEPARATOR || separatorChar != separated)
            throw syntaxError();

        readToken();
    }

    public ByteString expectString() throws IOException, TokenException {
        ByteString value = (tokenType == TokenType.STRING) ? tokenValue : null;
        if (value == null)
            throw syntaxError();

        readToken();
        return value;
    }

    /**
     * Tests the current token without consuming it; call advance or expectSeparator afterwards to
     * move on.
     */
    public boolean isSeparator(char separated) {
        return tokenType == TokenType.SEPARATOR && separatorChar == separated;
    }

}
