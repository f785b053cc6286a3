package unnamed;

import java.io.IOException;

/**
 * Reads one media container format from an input and writes its tracks to an
 * {@link ExtractorOutput2}.
 */
public interface Extractor2 {
    /** Whether the input starts like this extractor's format; may read ahead. */
    boolean sniff(BufferedStreamReader input) throws IOException, InterruptedException;

    /** Called once before the first read, with the output to write to. */
    void init(ExtractorOutput2 output);

    /**
     * Reads from the input; returns 0 to go on, -1 at the end of the input, or 1 after putting
     * the position to continue from in {@code seekPosition}.
     */
    int read(BufferedStreamReader input, PositionHolder seekPosition) throws IOException, InterruptedException;

    /** Continue from byte {@code position}, which belongs to media time {@code timeUs}. */
    void seek(long position, long timeUs);

    void release();
}
