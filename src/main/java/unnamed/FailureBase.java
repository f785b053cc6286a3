package unnamed;

public abstract class FailureBase {
    /**
     * Both arguments are ignored.
     */
    public FailureBase(Throwable error, DefaultConstructorMarker marker) {
    }
}
