package unnamed;

/**
 * Holds the target that a deferred call reaches when it finally runs; the target may be replaced
 * until then.
 */
public class DeferredHost {
    public Target target;

    public DeferredHost(Target target) {
        this.target = target;
    }

    /** What a deferred call runs. */
    public interface Target {
        void onDeferredRun();
    }
}
