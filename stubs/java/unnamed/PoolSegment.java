package unnamed;

/**
 * Stand-in for the I/O library's buffer segment: a block of 8192 bytes whose readable part runs
 * from pos to limit. Segments are linked into a buffer's ring through next and prev; a shared one
 * has its bytes in use by another segment too and must not be reused.
 */
public final class PoolSegment {
    public static final int SIZE = 8192;

    public final byte[] data = new byte[SIZE];
    public int pos;
    public int limit;
    public boolean shared;
    public PoolSegment next;
    public PoolSegment prev;
}
