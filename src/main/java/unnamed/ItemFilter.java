/*
 * Three yes-or-no tests that an implementation answers about one item.
 */
package unnamed;

public interface ItemFilter {

    boolean isPending(Disposable item);

    boolean isDone(Disposable item);

    boolean accepts(Disposable item);

}
