package unnamed;

/**
 * Builds the watched source itself, for the modes in which the source shows its own items.
 */
public final class SourceStateMonitor implements ComponentBuilder {
    public final ChildSource source;

    public SourceStateMonitor(ChildSource source) {
        this.source = source;
    }

    @Override
    public ChildSource build() {
        return source;
    }
}
