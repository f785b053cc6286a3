package unnamed;

import com.opera.android.downloads.DownloadManager;

/**
 * Container definition of the song downloader, over the DownloadManager and ConnectivityMonitor
 * bound in the same container.
 */
public final class DownloadManagerWrapperFactory extends Lambda implements TwoArgFunction {

    public static final DownloadManagerWrapperFactory INSTANCE = new DownloadManagerWrapperFactory();

    public DownloadManagerWrapperFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object params) {
        ObservableFormat scope = (ObservableFormat) receiver;
        return new DownloadManagerWrapper(
                (DownloadManager) scope.get(Reflection.a(DownloadManager.class), null, null),
                AppContext.getConnectivityMonitor());
    }
}
