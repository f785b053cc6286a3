package unnamed;

public abstract class UpstreamOperator extends ReactiveSource {
    public final ReactiveSource source;


    public UpstreamOperator(ReactiveSource reactiveSource) {
        // Checks the upstream with the message "source is null" before storing it.
        Preconditions3.requireNonNull(reactiveSource, "source is null");
        this.source = reactiveSource;
    }

}
