/*
 * Declares what a download list controller offers: header and footer view-holder factories,
 * attaching to a RecyclerView, reset, start and stop, and accessors for state, config, activity
 * and a timestamp.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public interface DownloadListController {
    ViewHolderFactory getHeader();

    ViewHolderFactory getFooter();

    void reset();

    void attachTo(RecyclerView recyclerView);

    DownloadPresenter getState();

    boolean isActive();

    void start();

    boolean isEnabled();

    void stop();

    DownloadListener3 getConfig();

    long getTimestamp();
}
