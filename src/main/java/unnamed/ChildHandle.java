package unnamed;

/**
 * Link from a parent job to one of its children. The child reports its cancellation through it;
 * the result tells whether the parent took the failure on.
 */
public interface ChildHandle extends Disposable2 {
    boolean childCancelled(Throwable cause);
}
