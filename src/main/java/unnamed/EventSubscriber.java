/*
 * A Job that also takes JobEvent notifications through onEvent.
 */
package unnamed;

public interface EventSubscriber extends Job {

    void onEvent(JobEvent event);
}
