/*
 * Runnable that asks CookieSyncManager to sync only when cookies exist and syncing is not
 * suspended.
 */
package unnamed;

import android.webkit.CookieSyncManager;

public final class CookieSyncTask implements Runnable {
    @Override
    public void run() {
        if (CookieHelper.hasCookies2() && !WebViewHelper.syncSuspended) {
            CookieSyncManager.getInstance().sync();
        }
    }
}
