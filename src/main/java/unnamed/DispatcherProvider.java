/*
 * Supplies four Scheduler instances, named computation, io, main and unconfined, for choosing
 * where work runs.
 */
package unnamed;

public interface DispatcherProvider {

    Scheduler computation();

    Scheduler io();

    Scheduler main();

    Scheduler unconfined();

}
