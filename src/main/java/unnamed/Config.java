package unnamed;

/**
 * A configuration handed to the news cards and held by ConfigHolder7; its holders read no
 * members of it.
 */
public final class Config {
}
