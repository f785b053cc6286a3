/*
 * Shared one-argument function that returns its argument unchanged; DistinctFlowKt uses this
 * instance as its default key selector.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IdentityFunction extends Lambda<Object> implements Function1<Object, Object> {
	public static final IdentityFunction INSTANCE = new IdentityFunction();

	public IdentityFunction() {
		super(1);
	}

	@Override
	public final Object invoke(Object p1) {
		return p1;
	}
}
