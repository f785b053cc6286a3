package unnamed;

/**
 * Makes the jobs that NetworkClient queues for its requests; DefaultJobFactory is the plain one.
 */
public interface JobFactory {
}
