/*
 * Abstract class joining BaseObservable with Sized2, adding no members of its own.
 */
package unnamed;

public abstract class AbstractSequenceNode extends BaseObservable implements Sized2 {
}
