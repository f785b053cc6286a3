/*
 * Ignores both arguments and returns whatever AppContext.getDownloadManager gives, so the
 * container resolves to the app's manager.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

/**
 * Hands the container the app's one DownloadManager.
 */
public final class DownloadManagerFactory extends Lambda implements TwoArgFunction {

    public static final DownloadManagerFactory INSTANCE = new DownloadManagerFactory();

    public DownloadManagerFactory() {
        // Arity 2 matches invoke's receiver and parameters, neither of which is used.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object params) {
        return AppContext.getDownloadManager();
    }
}
