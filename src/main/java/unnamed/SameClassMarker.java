package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Any two instances compare equal, and nothing of another class does; the constant hash keeps
 * equal objects hashing alike.
 */
public final class SameClassMarker {
	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}

		// A null argument yields a null class, so the comparison returns false.
		Class<?> otherClass = other != null ? other.getClass() : null;

		return Intrinsics.areEqual(SameClassMarker.class, otherClass);
	}

	@Override
	public int hashCode() {
		return SameClassMarker.class.hashCode();
	}
}
