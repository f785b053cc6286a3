/*
 * Flattens a flow of flows, choosing sequential collection or channel-based concurrent merging by
 * the requested concurrency level.
 */
package unnamed;

import kotlin.Unit;

public final class FlowMergeKt {
    /**
     * Defaults to 16 unless the named system property supplies a value between 1 and
     * Integer.MAX_VALUE.
     */
    public static final int DEFAULT_CONCURRENCY = CoroutineBuilders.readSystemProperty("kotlinx.coroutines.flow.defaultConcurrency", 16, 1, Integer.MAX_VALUE);

    public static final <T> SuspendingFlow2<T> flatten(final SuspendingFlow2<? extends SuspendingFlow2<? extends T>> flow) {
        return new SuspendingFlow2<T>() {
            @Override
            public Object collect(AsyncEmitter collector, Continuation continuation) {
                // Each inner flow is drained by FlattenMergeCollector before the outer flow emits
                // the next one.
                Object result = flow.collect(new FlattenMergeCollector(collector), continuation);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                return Unit.INSTANCE;
            }
        };
    }

    public static final <T> SuspendingFlow2<T> flattenMerge(SuspendingFlow2<? extends SuspendingFlow2<? extends T>> flow, int i) {
        // A concurrency of 0 or below is rejected with IllegalArgumentException.
        if ((i > 0 ? 1 : 0) == 0) {
            throw new IllegalArgumentException(StringUtils.concatInt("Expected positive concurrency level, but had ", i).toString());
        } else if (i == 1) {
            return flatten(flow);
        } else {
            return new ChannelFlowMerge<>(flow, i, null, 0, null, 28);
        }
    }
}
