package unnamed;

/**
 * The party that asked for a download (a page or feature of the browser); a download entry keeps
 * it so the request can be traced back to where it came from.
 */
public interface RequestOwner {
}
