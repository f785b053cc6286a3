/*
 * Task with a blocking execute and a continuation-passing doWork.
 */
package unnamed;

import kotlin.Unit;

public interface CoroutineTask {

    void execute();

    Object doWork(Continuation<? super Unit> continuation);
}
