/*
 * Exception type that only passes its message on to ParseException2.
 */
package unnamed;

public final class MessageEntry extends ParseException2 {
    public MessageEntry(String message) {
        super(message);
    }
}
