/*
 * Shared, stateless error callback that logs any failure to sync active asset packs, including the
 * exception's text.
 */
package unnamed;

public final class AssetPackSyncErrorCallback implements ErrorCallback {
    public static final ErrorCallback INSTANCE = new AssetPackSyncErrorCallback();

    @Override
    public final void onError(Exception exc) {
        AssetPackLog.logger.log(5, String.format("Could not sync active asset packs. %s", exc), new Object[0]);
    }
}
