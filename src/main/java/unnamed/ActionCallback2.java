/*
 * Callback reporting a finished operation's fragment, duration, success flag and item.
 */
package unnamed;

public interface ActionCallback2 {
	public void onFinished(BaseFragment baseFragment, long duration, boolean success, DownloadItem downloadItem);
}
