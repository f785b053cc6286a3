/*
 * Each call builds a new DownloadManagerWrapper from AppContext's download manager and
 * connectivity monitor. The receiver scope and the parameters are not consulted.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

/**
 * Hands the container a DownloadManagerWrapper over the app's download manager.
 */
public final class DownloadManagerWrapperFactory extends Lambda implements TwoArgFunction {

    public static final DownloadManagerWrapperFactory INSTANCE = new DownloadManagerWrapperFactory();

    public DownloadManagerWrapperFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object params) {
        return new DownloadManagerWrapper(AppContext.getDownloadManager(), AppContext.getConnectivityMonitor());
    }
}
