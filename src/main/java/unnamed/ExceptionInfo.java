/*
 * Immutable value describing an exception: its type, optional reason, stack frames, optional
 * nested cause and an overflow count. equals and hashCode compare every field, so two separately
 * built chains with the same contents are equal, and toString prints the whole chain through the
 * cause's own toString.
 */
package unnamed;

public final class ExceptionInfo
extends ExceptionCause {
    public final String type;
    public final String reason;
    public final FrameList<StackFrame> frames;
    public final ExceptionCause causedBy;
    public final int overflowCount;

    public ExceptionInfo(String type, String reason, FrameList frames, ExceptionCause causedBy, int overflowCount) {
        this.type = type;
        this.reason = reason;
        this.frames = frames;
        this.causedBy = causedBy;
        this.overflowCount = overflowCount;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ExceptionCause) {
            ExceptionCause exceptionCause = (ExceptionCause)o;
            // type and frames are dereferenced directly, so they must be non-null. A null reason
            // or causedBy matches only another null, and causedBy is compared recursively through
            // its own equals.
            if (this.type.equals(((ExceptionInfo)exceptionCause).type) && (this.reason != null ? this.reason.equals(((ExceptionInfo)exceptionCause).reason) : ((ExceptionInfo)exceptionCause).reason == null) && this.frames.equals(((ExceptionInfo)exceptionCause).frames) && (this.causedBy != null ? this.causedBy.equals(((ExceptionInfo)exceptionCause).causedBy) : ((ExceptionInfo)exceptionCause).causedBy == null) && this.overflowCount == ((ExceptionInfo)exceptionCause).overflowCount) {
                return true;
            }
        }
        return false;
    }

    public int hashCode() {
        int typeHash = this.type.hashCode();
        int reasonHash = this.reason == null ? 0 : this.reason.hashCode();
        int framesHash = this.frames.hashCode();
        int causedByHash = this.causedBy == null ? 0 : this.causedBy.hashCode();
        // Each field is folded in a fixed order by XOR, then multiplication by 1000003. Null
        // reason or causedBy count as 0, which keeps the hash consistent with equals.
        return ((((typeHash ^ 1000003) * 1000003 ^ reasonHash) * 1000003 ^ framesHash) * 1000003 ^ causedByHash) * 1000003 ^ this.overflowCount;
    }

    public String toString() {
        String frames = String.valueOf(this.frames);
        String causedBy = String.valueOf(this.causedBy);
        // Output looks like "Exception{type=T, reason=null, frames=[...], causedBy=null,
        // overflowCount=0}". The 90 is a capacity hint for the literal text.
        return new StringBuilder(90 + String.valueOf(type).length() + String.valueOf(reason).length() + String.valueOf(frames).length() + String.valueOf(causedBy).length()).append("Exception{type=").append(type).append(", reason=").append(reason).append(", frames=").append(frames).append(", causedBy=").append(causedBy).append(", overflowCount=").append(overflowCount).append("}").toString();
    }
}
