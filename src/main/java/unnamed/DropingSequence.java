/*
 * Extends Sequence with take and skip, each of which returns another Sequence for a given count.
 */
package unnamed;

public interface DropingSequence<T> extends Sequence<T> {
   Sequence<T> take(int count);

   Sequence<T> skip(int count);
}
