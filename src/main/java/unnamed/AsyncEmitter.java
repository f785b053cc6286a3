/*
 * Accepts values one by one through a Kotlin suspend-style emit that takes a continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public interface AsyncEmitter<T> {

    Object emit(T value, Continuation<? super Unit> continuation);

}
