package unnamed;

/**
 * Thrown where a branch over all the cases of a value meets a case that none of them covers.
 */
public class NoWhenBranchException extends RuntimeException {
    public NoWhenBranchException() {
        super();
    }
}
