/*
 * Abstract base whose subclasses supply a ValueSource through getDataSource.
 */
package unnamed;

public abstract class ValueProvider3 {

    public abstract ValueSource getDataSource();
}
