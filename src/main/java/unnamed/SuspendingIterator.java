package unnamed;

import kotlin.coroutines.Continuation;

/**
 * An iterator whose hasNext check may suspend, with next giving the element.
 */
public interface SuspendingIterator<E> {
    Object awaitHasNext(Continuation<? super Boolean> continuation);

    E next();
}
