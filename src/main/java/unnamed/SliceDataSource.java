/*
 * Read-only window over part of another SeekableSource. The constructor clamps both ends into the
 * source's range. For example, with a source of length 100, start 90 and length 20 give start 90,
 * end 100 and a length of 10.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class SliceDataSource extends SeekableSource {
  public final SeekableSource source;
  public final long start;
  public final long end;

  public SliceDataSource(SeekableSource source, long start ,long length) {
    this.source = source;
    this.start = clampOffset(start);
    // The end is clamped after start has been clamped, so a negative start still gives a window
    // counted from 0.
    this.end = clampOffset(this.start + length);
  }

  @Override
  public final long length() {
    return end - this.start;
  }

  @Override
  public final InputStream openStream(long start, long length) throws IOException {
    // Opens at the given offset within the slice and stops at the slice end.
    long number = Math.min(this.clampOffset(this.start + start), end);
    // The requested length is trimmed to what is left before the slice end.
    return this.source.openStream(number, Math.min(length, end - number));
  }

  @Override
  public final void close() throws IOException {
  }

  /**
   * Reads source.length() on each call, so the bounds follow the source's length at that time.
   */
  public final long clampOffset(long start) {
    if (start < 0L) {
      return 0L;
    } else if (start > source.length()) {
      return source.length();
    }
    return start;
  }
}
