package unnamed;

/** Gets the newsfeed config a feed config load ends with, or is told to fall back to the stored one. */
public interface FeedConfigListener {
    void deliver(ChannelInfo channelInfo);

    void reload();
}
