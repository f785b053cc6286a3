/*
 * Bundles an executor, an event store, an event callback and a clock, so tasks can take all four
 * from one object. Each field is final and set once in the constructor.
 */
package unnamed;

import java.util.concurrent.Executor;

public class TaskDependencies {
  public final Executor executor;
  public final EventStore eventStore;
  public final Clock clock;
  public final EventCallback eventCallback;

  public TaskDependencies(
    Executor executor,
    EventStore eventStore,
    EventCallback eventCallback,
    Clock clock
  ) {
    this.executor = executor;
    this.eventStore = eventStore;
    this.eventCallback = eventCallback;
    this.clock = clock;
  }
}
