/*
 * Declares an abstract base whose subclasses supply one no-argument execute action.
 */
package unnamed;

public abstract class AbstractHandler {
    public abstract void execute();
}
