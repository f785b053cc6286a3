package unnamed;

/** The Hype friends counts, with the contacts under them. */
public class HypeFriendsInfo extends StatsSection {
    public HypeContactsInfo getContactsInfo(ComponentFactory2 factory) {
        return child("contacts", factory, HypeContactsInfo::new);
    }
}
