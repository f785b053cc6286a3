/*
 * Exception whose message is passed unchanged to NonEmptyMessageException.
 */
package unnamed;

public class MessageException extends NonEmptyMessageException {

    public MessageException(String message) {
        super(message);
    }
}
