/*
 * Base class for ReactiveSource types that wrap an upstream source; it passes the upstream to
 * Preconditions3.requireNonNull with the message "source is null" before storing it.
 */
package unnamed;

public abstract class UpstreamWrappingSource extends ReactiveSource {
    public final ReactiveSource source;


    public UpstreamWrappingSource(ReactiveSource reactiveSource) {
        Preconditions3.requireNonNull(reactiveSource, "source is null");
        this.source = reactiveSource;
    }

}
