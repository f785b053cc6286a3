package unnamed;

/**
 * A parent job as its children see it: EventSubscriber.onEvent hands it to a child when the
 * parent is cancelled.
 */
public interface JobEvent extends Job {
}
