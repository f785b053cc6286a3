package unnamed;

/** How a push notification counts in the stats: a normal one, or one whose data failed to parse. */
public enum Importance {
    NORMAL,
    UNPARSED
}
