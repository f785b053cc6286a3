/*
 * Returns the logical negation of a Boolean input; a null input throws on unboxing.
 */
package unnamed;

import androidx.arch.core.util.Function;

public final class BooleanNegator<I, O> implements Function {
	@Override
	public final Object apply(Object p1) {
		return Boolean.valueOf(!((Boolean)p1));
	}
}
