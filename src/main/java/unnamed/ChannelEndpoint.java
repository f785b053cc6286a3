package unnamed;

/**
 * One end of a ChannelPair: bound to the pair as its output or its input, closed when the pair
 * pauses.
 */
public interface ChannelEndpoint {
    void bindOutput(ChannelPair<?, ?> pair);

    void bindInput(ChannelPair<?, ?> pair);

    void close();
}
