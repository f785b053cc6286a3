package unnamed;

/**
 * What a category request asks for beyond language and paging: the category to list.
 */
public class RequestOptions {
    public final Category config;

    public RequestOptions(Category config) {
        this.config = config;
    }
}
