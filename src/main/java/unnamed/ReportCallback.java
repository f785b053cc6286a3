/*
 * Failure listener that removes the listener named reportName from its owner.
 */
package unnamed;

public final class ReportCallback implements OnFailureListener {
    public final ConnectionsClient owner;
    public final String reportName;

    public ReportCallback(ConnectionsClient owner, String reportName) {
        this.owner = owner;
        this.reportName = reportName;
    }

    @Override
    public final void onFailure(Exception exception) {
        // An ApiException2 with status 8003 is ignored and leaves the listener registered; any
        // other failure removes it.
        if ((exception instanceof ApiException2) && ((ApiException2) exception).status.getStatusCode() == 8003) {
            return;
        }

        ConnectionsClient.removeListener(owner, reportName);
    }
}
