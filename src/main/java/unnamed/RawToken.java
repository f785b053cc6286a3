/*
 * Keeps only the token text from its constructor arguments.
 */
package unnamed;

public final class RawToken {
    public final String token;

    public RawToken(int type, int start, String token) {
        this.token = token;
    }
}
