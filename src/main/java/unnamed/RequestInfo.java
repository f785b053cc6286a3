/*
 * Immutable record of a request. The with methods return a new copy with some fields replaced, and
 * each copy goes through the full constructor again.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public final class RequestInfo {
	public final String sourceId;
	public final String path;
	public final long start;
	public final long end;
	public final long size;
	public final long position;
	public final long limit;
	public final Long startTime;
	public final Long endTime;
	public final Long lastUpdate;
	public final Boolean complete;

	public RequestInfo(String sourceId, String path, long size) {
		this(sourceId, path, 0L, 0L, 0L, size, 0L, null, null, null, null);
	}

	public RequestInfo(String sourceId, String path, long start, long end, long size, long position, long limit, Long startTime, Long endTime, Long lastUpdate, Boolean complete) {
		// A null sourceId or path throws NullPointerException, and a negative start, end, size or
		// limit throws IllegalArgumentException. Position is not range-checked, and the boxed
		// fields may be null.
		Preconditions.checkNotNull(sourceId);
		Preconditions.checkNotNull(path);
		Preconditions.checkArgument(start >= 0L);
		Preconditions.checkArgument(end >= 0L);
		Preconditions.checkArgument(size >= 0L);
		Preconditions.checkArgument(limit >= 0L);
		this.sourceId = sourceId;
		this.path = path;
		this.start = start;
		this.end = end;
		this.size = size;
		this.position = position;
		this.limit = limit;
		this.startTime = startTime;
		this.endTime = endTime;
		this.lastUpdate = lastUpdate;
		this.complete = complete;
	}

	public final RequestInfo withPosition(long position) {
		// Only position changes, so this copy can never fail the constructor checks.
		return new RequestInfo(this.sourceId, this.path, this.start, this.end, this.size, position, this.limit, this.startTime, this.endTime, this.lastUpdate, this.complete);
	}

	public final RequestInfo withRange(long start, long end) {
		return new RequestInfo(this.sourceId, this.path, this.start, this.end, this.size, this.position, start, end, this.endTime, this.lastUpdate, this.complete);
	}

	public final RequestInfo withTimes(Long start, Long end, Boolean complete) {
		// Only a true flag is kept
		if(complete != null && !complete.booleanValue()) {
			complete = null;
		}

		return new RequestInfo(this.sourceId, this.path, this.start, this.end, this.size, this.position, this.limit, this.startTime, start, end, complete);
	}
}
