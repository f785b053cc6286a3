package unnamed;

/**
 * A feed item that links to a content item of the same list, named by the content's key; when the
 * link goes away, the content item it names goes with it.
 */
public interface ContentLink {
    String getContentKey();
}
