/*
 * Base for requests that can be ordered by the sequence number from getRequestInfo; toString
 * prints the class name and a hex address.
 */
package unnamed;

abstract public class SortableRequest {

    public abstract LockFreeConsensus<?> getRequestInfo();

    /**
     * Returns false when either request info is null or the sequence numbers are equal. A request
     * without info therefore never precedes another, and none precedes it.
     */
    public final boolean isBefore(SortableRequest otherRequest) {
        LockFreeConsensus<?> requestInfo = getRequestInfo();

        boolean z = false;
        if (requestInfo != null) {
            LockFreeConsensus<?> requestInfo2 = otherRequest.getRequestInfo();

            if (requestInfo2 != null && requestInfo.getSequenceNumber() < requestInfo2.getSequenceNumber()) {
                return true;
            }
        }

        return z;
    }

    public abstract Object process(Object obj);

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append(getClass().getSimpleName());

        sb.append('@');
        sb.append(CoroutineBuilders.hexAddress(this));
        return sb.toString();
    }
}
