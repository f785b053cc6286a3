package unnamed;

import java.util.List;

/**
 * A configuration handed to the news cards and held by ConfigHolder7; the card's listeners are
 * given its content when the card loads.
 */
public final class Config {
    public List<AbstractRequest> content;
}
