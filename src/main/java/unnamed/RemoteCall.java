/*
 * Describes one asynchronous call against a client of type A, completed through a
 * TaskCompletionSource. It stores the required features and an auto-resolve flag. Subclasses
 * implement doExecute. The Builder requires an executor and produces a RemoteCallImpl from its own
 * state.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.common.internal.Preconditions;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;

/**
 * 一个泛型抽象类{@link RemoteCall}。
 * 定义对同一个 A 类型 的客户端操作，并返回类型为 ResultT 的结果。
 *
 * @see RemoteCall#doExecute
 * @see RemoteCall.Builder
 */
public abstract class RemoteCall<A extends GoogleApi.ClientCallbacks, ResultT> {

    @Deprecated
    public RemoteCall() {
        // The deprecated constructor leaves features null and autoResolve false, unlike the
        // Builder, which defaults autoResolve to true.
        this.features = null;
        this.autoResolve = false;
    }

    public final Feature[] features;
    public final boolean autoResolve;

    /**
     * The compatMarker argument is not used.
     */
    public RemoteCall(Feature[] features, boolean autoResolve, CompatMarker compatMarker) {
        this.features = features;
        this.autoResolve = autoResolve;
    }

    /**
     * 执行{@link RemoteCall}或其子类中提供的逻辑。
     *
     * @param client 要执行此 {@link RemoteCall} 的客户端实例。
     * @param completionSource 异步操作的任务源。
     */
    public abstract void doExecute(A client, TaskCompletionSource<ResultT> completionSource)
            throws RemoteException;

    public static <A extends GoogleApi.ClientCallbacks, ResultT> Builder<A, ResultT> builder() {
        return new Builder<>(null);
    }

    /**
     * Builder for {@link RemoteCall}.
     */
    public static class Builder<A extends GoogleApi.ClientCallbacks, ResultT> {
        /**
         * Must be set before build, which throws IllegalStateException when it is missing.
         */
        public AuthOperation<A, TaskCompletionSource<ResultT>> executor;

        public Feature[] features;
        public boolean autoResolve = true;

        public Builder(CompatMarker compatMarker) {
        }

        public RemoteCall<A, ResultT> build() {
            Preconditions.checkState(executor != null, "execute parameter required");
            // The builder passes itself along with its features and flag.
            return new RemoteCallImpl<>(this, features, autoResolve);
        }
    }
}
