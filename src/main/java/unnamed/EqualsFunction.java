/*
 * Shared two-argument predicate that returns whether both arguments are equal through
 * Intrinsics.areEqual, so two nulls count as equal.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EqualsFunction extends Lambda implements TwoArgFunction {
	public static final EqualsFunction INSTANCE = new EqualsFunction();

	public EqualsFunction() {
		super(2);
	}

	@Override
	public Object invoke(Object p1, Object p2) {
		return Boolean.valueOf(Intrinsics.areEqual(p1, p2));
	}
}
