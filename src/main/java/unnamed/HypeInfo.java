package unnamed;

/** The Hype part of the stats request: friends and chats. */
public class HypeInfo extends StatsSection {
    public HypeFriendsInfo getFriendsInfo(ComponentFactory2 factory) {
        return child("friends", factory, HypeFriendsInfo::new);
    }

    public StatsSection getChatsInfo(ComponentFactory2 factory) {
        return child("chats", factory);
    }
}
