/*
 * Holds one shared TextValue constant wrapping the text "CLOSED".
 */
package unnamed;

public final class ClosedTokens {
    public static final TextValue closedToken = new TextValue("CLOSED");
}
