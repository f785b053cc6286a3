package unnamed;

/**
 * The string resource ids that a language pack (version 2 and later) names by their index here.
 * The order the packs were built with is not known, so the table is empty and Localize refuses
 * such packs (an index past the end loads no strings).
 */
public final class ResourceIdTable {
    public static final int[] resourceIds = {};
}
