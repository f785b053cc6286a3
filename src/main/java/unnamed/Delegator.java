package unnamed;

/**
 * Base of the classes that hand their work to a target fixed at construction.
 */
public class Delegator {
    public final DelegateTarget target;

    public Delegator(DelegateTarget target) {
        this.target = target;
    }
}
