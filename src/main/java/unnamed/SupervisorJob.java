package unnamed;

/**
 * A job whose children fail on their own: a child's failure does not cancel it or its other
 * children.
 */
public interface SupervisorJob extends Job {
}
