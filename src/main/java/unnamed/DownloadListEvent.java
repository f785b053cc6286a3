/*
 * Runnable that hands a loaded list of downloads to the owner's manager: it queues them all
 * through PendingRequests, marks the manager dirty, then dispatches a DownloadsLoadedEvent for the
 * Webview render backend.
 */
package unnamed;

import com.opera.android.browser.Browser;
import com.opera.android.downloads.DownloadsLoadedEvent;

import java.util.List;

public class DownloadListEvent implements Runnable {
	public final List downloads;
	public final DownloadCallbackHolder owner;
	
	public DownloadListEvent(DownloadCallbackHolder packet, List factory) {
		owner = packet;
		downloads = factory;
	}
	
	@Override
	public void run() {
        PendingRequests.enqueueAll(owner.manager, downloads);
        owner.manager.dirty = true;
        EventBus.dispatchEvent(new DownloadsLoadedEvent(Browser.RenderBackend.Webview));
	}
}
