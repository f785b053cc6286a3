package unnamed;

/**
 * What a feed's lazily built ad lists are set up from: the feed presenter that owns them.
 */
public interface ConfigHolder5 {
}
