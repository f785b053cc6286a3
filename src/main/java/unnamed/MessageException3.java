/*
 * An exception type that only passes its message to NonEmptyMessageException and adds no behavior.
 */
package unnamed;

public class MessageException3 extends NonEmptyMessageException {
    public MessageException3(String msg) {
        super(msg);
    }
}
