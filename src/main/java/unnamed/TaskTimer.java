package unnamed;

/**
 * Clock that drives a TimedTask.
 */
public interface TaskTimer {
}
