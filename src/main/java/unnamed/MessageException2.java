/*
 * An exception carrying only a message, passed on to MessageRuntimeException's constructor.
 */
package unnamed;

public class MessageException2 extends MessageRuntimeException {
    public MessageException2(String message) {
        super(message);
    }
}
