package unnamed;

/**
 * The parameters an ad loader adds to its ad requests; each loader and params provider has its own.
 */
public class AdRequestParams {
}
