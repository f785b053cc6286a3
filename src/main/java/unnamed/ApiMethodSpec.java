/*
 * Pairs a method name with the TaskApiCall that runs that method against a client of type A.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.TaskApiCall;

public interface ApiMethodSpec<A extends Api.AnyClient, TaskResultT> {
    String getMethodName();

    TaskApiCall<A, TaskResultT> getApiCall();
}
