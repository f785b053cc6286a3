/*
 * Mutable value holding one checkpoint: a status code, a file path, two long positions and a
 * previous chunk number. Two checkpoints are equal when all five fields match, with the path
 * compared null-safely, and hashCode mixes the same five fields.
 */
package unnamed;

public final class SliceCheckpoint {
    public int fileExtractionStatus;
    public String filePath;
    public long fileOffset;
    public long remainingBytes;
    public int previousChunk;
    
    /**
     * Leaves the numbers at 0 and the path null.
     */
    public SliceCheckpoint() {
    }
    
    public SliceCheckpoint(final int fileExtractionStatus, final String filePath, final long flength, final long offset, final int previousChunk ) {
        this.fileExtractionStatus = fileExtractionStatus;
        this.filePath = filePath;
        // The third argument goes to fileOffset and the fourth to remainingBytes.
        this.fileOffset =  flength;
        this.remainingBytes = offset;
        this.previousChunk = previousChunk;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SliceCheckpoint) {
            final SliceCheckpoint sliceCheckpoint = (SliceCheckpoint)o;
            return this.fileExtractionStatus == sliceCheckpoint.fileExtractionStatus && ((this.filePath == null) ? (sliceCheckpoint.filePath == null) : this.filePath.equals(sliceCheckpoint.filePath)) && this.fileOffset == sliceCheckpoint.fileOffset && this.remainingBytes == sliceCheckpoint.remainingBytes && this.previousChunk == sliceCheckpoint.previousChunk;
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        final int n = this.fileExtractionStatus;
        int hashCode;
        if (this.filePath == null) {
            hashCode = 0;
        }
        else {
            hashCode = this.filePath.hashCode();
        }
        final long fileOffset = this.fileOffset;
        final long remainingBytes = this.remainingBytes;
        // Each long is folded to an int by xoring its high and low halves, so 0x100000002 folds to
        // 1 ^ 2 = 3; fields are mixed by repeated multiply-and-xor, so their order matters.
        return ((((n ^ 0xF4243) * 1000003 ^ hashCode) * 1000003 ^ (int)(fileOffset ^ fileOffset >>> 32)) * 1000003 ^ (int)(remainingBytes >>> 32 ^ remainingBytes)) * 1000003 ^ this.previousChunk;
    }
    
    @Override
    public String toString() {
        return "SliceCheckpoint{fileExtractionStatus=" + this.fileExtractionStatus + ", filePath=" + this.filePath + ", fileOffset=" + this.fileOffset + ", remainingBytes=" + this.remainingBytes + ", previousChunk=" + this.previousChunk + "}";
    }
}
