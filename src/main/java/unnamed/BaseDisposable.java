/*
 * Abstract base that adds nothing to Navigable; subclasses supply everything.
 */
package unnamed;

public abstract class BaseDisposable implements Navigable {

}
