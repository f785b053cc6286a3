package unnamed;

/** A bookmark (a node of the bookmark tree that is not a folder): a title and an address. */
public interface BookmarkItemNode extends BookmarkNode2 {
    AddressInfo getUrl();
}
