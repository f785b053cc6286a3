/*
 * Tracks in a state flow whether the main activity has become fully ready, starting at NotReady
 * and registering with the event bus so that the ready event reaches onMainActivityReady. That
 * handler moves NotReady to Ready and NotReadyPending to ReadyPending, and leaves Ready and
 * ReadyPending as they are.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.opera.android.MainActivityFullyReadyEvent;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class MainActivityReadyListener {
    public final MutableStateFlow<ActivityReadyState> state;

    public MainActivityReadyListener() {
        this.state = StateFlowKt.MutableStateFlow(ActivityReadyState.NotReady.INSTANCE);
        // The flow is assigned before registration, so it already exists when the first event
        // arrives.
        EventBus.register(this);
    }

    @RuntimeMethodAnnotation
    public final void onMainActivityReady(MainActivityFullyReadyEvent mainActivityFullyReadyEvent) {
        ActivityReadyState value = state.getValue();
        if (value != null) {
            if (!Intrinsics.areEqual(value, ActivityReadyState.NotReady.INSTANCE)) {
                if (Intrinsics.areEqual(value, ActivityReadyState.Ready.INSTANCE)) {
                    value = ActivityReadyState.Ready.INSTANCE;
                } else if (Intrinsics.areEqual(value, ActivityReadyState.NotReadyPending.INSTANCE)) {
                    value = ActivityReadyState.ReadyPending.INSTANCE;
                } else if (!Intrinsics.areEqual(value, ActivityReadyState.ReadyPending.INSTANCE)) {
                    // A state outside the four known ones fails loudly instead of being kept
                    // silently.
                    throw new NoWhenBranchException();
                }
            } else {
                value = ActivityReadyState.Ready.INSTANCE;
            }
            state.setValue(value);
            return;
        }
        throw null;
    }
}
