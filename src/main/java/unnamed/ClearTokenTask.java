/*
 * Runnable that clears the owner's pending request, but only if it is still the same request this
 * task was created with.
 */
package unnamed;

public class ClearTokenTask implements Runnable {
    public final NewsRequest token;
    public final LocalNewsSyncManager owner;

    public ClearTokenTask(LocalNewsSyncManager localMarketingNotificationManager, NewsRequest tokenRecord) {
        owner = localMarketingNotificationManager;
        this.token = tokenRecord;
    }

    @Override 
    public void run() {
        // Identity comparison leaves any newer request stored in the meantime in place.
        if (owner.request == token) {
            owner.request = null;
        }
    }
}
