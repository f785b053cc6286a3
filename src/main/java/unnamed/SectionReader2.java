package unnamed;

import java.util.Arrays;

/**
 * Collects the bytes of a single unit, prefixed with a 00 00 01 start code.
 */
public final class SectionReader2 {

    public final int trackId;

    public boolean writing;
    public boolean finished;
    public byte[] buffer;
    public int writePosition;

    /**
     * @param trackId the unit type this reader collects.
     * @param initialCapacity the initial size for the unit.
     */
    public SectionReader2(int trackId, int initialCapacity) {
        this.trackId = trackId;
        // Three bytes are reserved for the start code; bytes 0 and 1 are already zero from
        // allocation.
        buffer = new byte[3 + initialCapacity];
        buffer[2] = 1;
    }

    /**
     * @param data holds the data being appended.
     * @param offset the offset of the data being appended.
     * @param limit the limit of the data being appended.
     */
    public void appendData(byte[] data, int offset, int limit) {
        // Appends are dropped unless the current unit matched.
        if (!writing) return;
        int remaining = limit - offset;

        int i = this.buffer.length;
        int p = writePosition;
        // The buffer grows to twice the needed size: writePosition 10, 20 new bytes and length 25
        // give length 60.
        if (i < p + remaining) {
            buffer = Arrays.copyOf(buffer, (p + remaining) * 2);
        }

        System.arraycopy(data, offset, buffer, writePosition, remaining);
        this.writePosition += remaining;
    }

    /**
     * @param i the number of bytes to discard from the end of the unit.
     * @return true if a unit was being written and is now finished, false otherwise.
     */
    public boolean trimAndFinish(int i) {
        if (!writing) return false;
        // Callers must not trim more than was appended, or writePosition falls back into the start
        // code.
        writePosition -= i;
        this.writing = false;
        this.finished = true;
        return true;
    }

    /**
     * Resets the reader.
     */
    public void reset() {
        writing = false;
        finished = false;
    }

    /**
     * Starts collecting a new unit if its type matches.
     *
     * @param id the type of the next unit.
     */
    public void startIfMatches(int id) {
        // A new unit must not start while one is being written; finish or reset first.
        Assertions.checkState(!writing);
        writing = (id == trackId);
        if (writing) {
            // Writing restarts just after the start code, overwriting the previous unit's bytes.
            writePosition = 3;
            finished = false;
        }
    }

}
