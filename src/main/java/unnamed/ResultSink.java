/*
 * Consumer of results that can report readiness and be started.
 */
package unnamed;

public interface ResultSink {

    void accept(Object result);

    boolean isReady();

    void start();
}
