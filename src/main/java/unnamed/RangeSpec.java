/*
 * Holds a source strategy with fixed defaults: NoneMatcher as the mode and Integer.MAX_VALUE as
 * the limit.
 */
package unnamed;

public final class RangeSpec {
	public final Strategy source;
	public final CharMatcher mode;
	public final int limit;

	public RangeSpec(Strategy source) {
		NoneMatcher matcher = NoneMatcher.INSTANCE;
		this.source = source;
		this.mode = matcher;
		this.limit = Integer.MAX_VALUE;
	}
}
