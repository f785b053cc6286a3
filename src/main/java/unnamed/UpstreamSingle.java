package unnamed;

/**
 * A base for sources built on a single upstream source, fixed at construction.
 */
public abstract class UpstreamSingle extends PageSource2 {
    public final UpstreamSource source;

    public UpstreamSingle(UpstreamSource upstreamSource) {
        this.source = upstreamSource;
    }
}
