/*
 * Named marker constants, each a single TextValue instance labelled with its own name, so one
 * shared object stands for each outcome such as an empty slot or a failed offer, poll or enqueue.
 */
package unnamed;

public final class ChannelSentinels {

    public static final TextValue empty = new TextValue("EMPTY");
    public static final TextValue offerSuccess = new TextValue("OFFER_SUCCESS");
    public static final TextValue offerFailed = new TextValue("OFFER_FAILED");
    public static final TextValue pollFailed = new TextValue("POLL_FAILED");
    public static final TextValue enqueueFailed = new TextValue("ENQUEUE_FAILED");
    public static final TextValue onCloseHandlerInvoked = new TextValue("ON_CLOSE_HANDLER_INVOKED");

}
