/*
 * Runs a Callable against a database on behalf of a coroutine. If the database is open and already
 * in a transaction, the callable runs inline. Otherwise the work goes to a dispatcher built from
 * the transaction executor or the query executor. Each dispatcher is made once and cached in the
 * database's backingFieldMap, so later calls reuse it.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class CoroutineRoomExecutor {
    public static final <R> Object execute(DatabaseHolder db, boolean inTransaction, Callable<R> callable, Continuation<? super R> continuation) {
        try {
            // A transaction is already open, so the callable runs inline and its result is
            // returned directly, with no dispatch.
            if (db.isOpen() && db.inTransaction()) {
                return callable.call();
            }
            CoroutineElement transactionElement = continuation.getContext().get(CoroutineElement.KEY);
            DiskDispatcher diskDispatcher;
            if (inTransaction) {
                Map<String, Object> map = db.backingFieldMap;
                Intrinsics.checkNotNull(map, "backingFieldMap");
                Object obj = map.get("TransactionDispatcher");
                // On first use the dispatcher is built from the executor and stored under this
                // key. Later calls take it from the map.
                if (obj == null) {
                    Executor executor = db.transactionExecutor;
                    Intrinsics.checkNotNull(executor, "transactionExecutor");
                    obj = Utils.toDispatcher(executor);
                    map.put("TransactionDispatcher", obj);
                }
                diskDispatcher = (DiskDispatcher) obj;
            } else {
                Map<String, Object> map = db.backingFieldMap;
                Intrinsics.checkNotNull(map, "backingFieldMap");
                Object obj = map.get("QueryDispatcher");
                if (obj == null) {
                    Executor executor2 = db.queryExecutor;
                    Intrinsics.checkNotNull(executor2, "queryExecutor");
                    obj = Utils.toDispatcher(executor2);
                    map.put("QueryDispatcher", obj);
                }
                diskDispatcher = (DiskDispatcher) obj;
            }
            // The chosen dispatcher, a block wrapping the callable, and the continuation go to
            // Utils.withContext. Its return value is passed back unchanged.
            return Utils.withContext(diskDispatcher, new CallableBlock(callable, null), continuation);
        } catch (Throwable throwable) {
            // Throwables from any step, not only from call(), leave this method with their
            // original type.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions from the callable without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
