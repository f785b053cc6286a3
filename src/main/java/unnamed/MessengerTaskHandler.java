/*
 * Handles a ResultTask's outcome. A failed task, or a successful one whose Bundle result lacks the
 * messenger key, is returned unchanged. When the key is present, the stored extras are sent again
 * through the RpcClient. The new task is chained with ResponseUnwrapper on SameThreadExecutor, and
 * that task is returned in place of the original.
 */
package unnamed;

import android.os.Bundle;

public final class MessengerTaskHandler implements ResultHandler {

    public final RpcClient service;
    public final Bundle extras;

    public MessengerTaskHandler(RpcClient service, Bundle extras) {
        super();
        this.service = service;
        this.extras = extras;
    }

    @Override
    public final Object handleTaskResult(ResultTask task) {
        ResultTask task2;
        Bundle bundle;
        RpcClient service = this.service;
        Bundle reference = this.extras;
        boolean isSuccessful = task.isSuccessful();
        if (!isSuccessful) {
            task2 = task;
        } else {
            bundle = (Bundle) task.getResult();
            boolean hasKey = false;
            // A null result Bundle counts as not having the key.
            if (null != bundle) {
                hasKey = bundle.containsKey("google.messenger");
            }
            if (!hasKey) {
                task2 = task;
            } else {
                task2 = service.send(reference).chain(
                        SameThreadExecutor.INSTANCE, ResponseUnwrapper.INSTANCE);
            }
        }
        return task2;
    }
}
