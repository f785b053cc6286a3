package unnamed;

/**
 * Pairs a method name with the call that runs it for client type A.
 */
public interface ApiMethodSpec<A extends ApiDefinition.ClientCallbacks, TaskResultT> {
    String getMethodName();

    ClientApiCall<A, TaskResultT> getApiCall();
}
