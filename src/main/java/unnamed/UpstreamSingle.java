/*
 * Base for PageSource2 stages that wrap one upstream source, held in source.
 */
package unnamed;

public abstract class UpstreamSingle<T, U> extends PageSource2<U> {
    public final PageSource2<T> source;

    public UpstreamSingle(PageSource2<T> upstreamSource) {
        this.source = upstreamSource;
    }
}
