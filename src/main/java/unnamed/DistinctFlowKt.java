/*
 * Builds a flow that drops consecutive repeats, comparing values themselves through the shared
 * identity key selector and null-safe equality, and avoids wrapping a flow that already behaves
 * this way.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class DistinctFlowKt {
	public static final TwoArgFunction<Object, Object, Boolean> EQUALS_PREDICATE = EqualsFunction.INSTANCE;

	public static final Function1<Object, Object> IDENTITY_MAP = IdentityFunction.INSTANCE;

	public static final <T> SuspendingFlow<T> distinct(SuspendingFlow<? extends T> flow) {
		Function1 keySelector = DistinctFlowKt.IDENTITY_MAP;
		TwoArgFunction areEquivalent = DistinctFlowKt.EQUALS_PREDICATE;
		// A MutableValue is returned as is, and a DistinctFlow holding these same two function
		// instances (checked by reference) is not wrapped again; any other flow gets a new
		// DistinctFlow.
		return (SuspendingFlow<T>) (flow instanceof MutableValue ? flow : (flow instanceof DistinctFlow && ((DistinctFlow) flow).keySelector == keySelector && ((DistinctFlow) flow).areEquivalent == areEquivalent ? flow : new DistinctFlow(flow, keySelector, areEquivalent)));
	}
}
