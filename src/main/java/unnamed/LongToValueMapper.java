/*
 * Function that casts its argument to Long, rejects null through the Kotlin parameter check, and
 * passes the value to the converter.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class LongToValueMapper<T, R> implements ApplyFunction {
    public final LongConverter converter;

    @Override
	public final Object apply(Object value) {
		Long it = (Long) value;
		Intrinsics.checkNotNullParameter(it, "it");

		return converter.convert(it);
	}

	public LongToValueMapper(LongConverter converter) {
		super();
		this.converter = converter;
	}
}
