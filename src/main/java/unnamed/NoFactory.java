/*
 * Holds a channel factory constant whose factory method returns null on every call.
 */
package unnamed;

public class NoFactory {
    public static final Channel.ChannelFactory INSTANCE = () -> null;
}
