/*
 * Serves item requests from up to three DataSource4 sources, queuing consumers per source so that
 * one load answers everyone waiting on it. A fetch method queues its consumer and, unless that
 * source is already loading, sets the loading flag and registers a fresh progress listener. That
 * listener clears the flag. On failure it marks the source failed, answers the queue with null and
 * queues a notice; otherwise it flushes the notice and dispatches the source's items. The section
 * listener hears of the first failure and, later, of a failed source that has more items.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class SectionLoader {
    public final List<ItemsConsumer> firstConsumers;
    public final List<ItemsConsumer> secondConsumers;
    public final List<ItemsConsumer> thirdConsumers;
    public final DataSource4<Object> sourceA;
    public final DataSource4<Object> sourceB;
    public final DataSource4<Object> sourceC;

    /**
     * Loading flag for sourceB, set by fetchFirst and cleared by SecondLoadListener.
     */
    public boolean hasPendingRefresh;
    public boolean firstLoading;
    public boolean thirdLoading;
    /**
     * requestRefresh sets this on a failure and flushRefresh clears it, so a run of failures
     * reaches the section listener only once.
     */
    public boolean refreshQueued;
    public boolean secondFailed;
    public boolean firstFailed;
    public SectionListener sectionListener;
    public boolean thirdFailed;
    /**
     * A direction whose source is missing is disabled; its consumers are answered by the caller.
     */
    public final boolean canFetchNewer;
    public final boolean canFetchFirst;
    public final boolean canFetchRefresh;


    /**
     * One LoadStateListener instance is shared by every non-null source, so a successful load on
     * any of them can flush the queued notice.
     */
    public SectionLoader(final DataSource4<Object> firstSource, final DataSource4<Object> secondSource, final DataSource4<Object> thirdSource) {
        firstConsumers = new ArrayList<>();
        secondConsumers = new ArrayList<>();
        thirdConsumers = new ArrayList<>();
        sourceA = firstSource;
        sourceB = secondSource;
        sourceC = thirdSource;
        canFetchNewer = firstSource != null;
        canFetchFirst = secondSource != null;
        canFetchRefresh = thirdSource != null;
        LoadStateListener listener = new LoadStateListener();
        if (canFetchNewer) sourceA.setListener(listener);
        if (canFetchFirst) sourceB.setListener(listener);
        if (canFetchRefresh) sourceC.setListener(listener);
    }

    /**
     * Consumers added while a load is running wait for that load instead of starting another.
     * fetchFirst reads the second source (older items), fetchNewer the first, fetchRefresh the third.
     */
    public void fetchFirst(final ItemsConsumer consumer) {
        // A null consumer still starts a load; it just leaves nobody new queued to receive the
        // items.
        if (consumer != null) {
            secondConsumers.add(consumer);
        }
        if (hasPendingRefresh)
            return;
        hasPendingRefresh = true;
        secondFailed = false;
        // sourceB is used without a check, so call this only when canFetchFirst is true; with a
        // null sourceB it throws NullPointerException.
        sourceB.setProgressListener(new SecondLoadListener());
    }

    public void fetchNewer(final ItemsConsumer consumer) {
        if (consumer != null) {
            firstConsumers.add(consumer);
        }
        if (firstLoading)
            return;
        firstLoading = true;
        firstFailed = false;
        sourceA.setProgressListener(new FirstLoadListener());
    }

    public void fetchRefresh(final ItemsConsumer consumer) {
        if (consumer != null) {
            thirdConsumers.add(consumer);
        }
        if (thirdLoading)
            return;
        thirdLoading = true;
        thirdFailed = false;
        sourceC.setProgressListener(new ThirdLoadListener());
    }


    public interface SectionListener {
        /**
         * A source failed, or a failed source has items again; refreshQueued tells which.
         */
        void onLoadStateChanged();
    }

    public interface ItemsConsumer {
        void onResults(List<Object> items);
    }

    public class ThirdLoadListener implements DataSource4.ProgressListener {
        @Override
        public void onProgress(final int progress) {
            thirdLoading = false;
            // Consumers get null rather than a list, and only after that is the notice queued, so
            // they hear of the failure before the section listener does.
            if (progress < 0) { // load failed
                thirdFailed = true;
                dispatchItems(SectionLoader.this, SectionLoader.this.thirdConsumers, null);
                requestRefresh(SectionLoader.this);
                return;
            }
            List<Object> items = sourceC.getItems();
            // flushRefresh runs before dispatch, so the section listener is told before consumers
            // see the items.
            flushRefresh(SectionLoader.this);
            SectionLoader.dispatchItems(SectionLoader.this, SectionLoader.this.thirdConsumers, items);
        }
    }

    public class LoadStateListener implements DataSource4.DataListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onLoaded(final boolean success, final boolean noMore) {
            // Failed loads and the noMore flag are ignored; only a success can release a queued
            // notice.
            if (!success) {
                return;
            }
            flushRefresh(SectionLoader.this);
        }
    }

    public class FirstLoadListener implements DataSource4.ProgressListener {
        @Override
        public void onProgress(int progress) {
            firstLoading = false;
            if (progress < 0) { // load failed
                firstFailed = true;
                dispatchItems(SectionLoader.this, SectionLoader.this.firstConsumers, null);
                requestRefresh(SectionLoader.this);
                return;
            }
            List<Object> items = SectionLoader.this.sourceA.getItems();
            flushRefresh(SectionLoader.this);
            // Reverses the list from getItems in place, so [a, b, c] reaches consumers as [c, b,
            // a].
            Collections.reverse(items);
            dispatchItems(SectionLoader.this, SectionLoader.this.firstConsumers, items);
        }
    }

    public class SecondLoadListener implements DataSource4.ProgressListener {
        @Override
        public void onProgress(final int progress) {
            hasPendingRefresh = false;
            if (progress < 0) { // load failed
                secondFailed = true;
                dispatchItems(SectionLoader.this, SectionLoader.this.secondConsumers, null);
                requestRefresh(SectionLoader.this);
                return;
            }
            List<Object> items = sourceB.getItems();
            flushRefresh(SectionLoader.this);
            SectionLoader.dispatchItems(SectionLoader.this, SectionLoader.this.secondConsumers, items);
        }
    }

    // Once a queued refresh is pending, tell the section when a failed source has items again.
    public static void flushRefresh(final SectionLoader loader) {
        if (loader.refreshQueued) {
            loader.refreshQueued = false;
            // Only the first and second sources' failure flags are checked. Because of
            // short-circuiting, hasMore is asked only of a source that failed, which means it was
            // fetched and is non-null.
            boolean secondOrFirstFailed = loader.secondFailed && loader.sourceB.hasMore() || loader.firstFailed && loader.sourceA.hasMore();

            if (secondOrFirstFailed) {
                final SectionListener listener = loader.sectionListener;
                if (listener != null)
                    listener.onLoadStateChanged();
            }
        }
    }

    public static void dispatchItems(final SectionLoader loader, final Collection<ItemsConsumer> consumers, final List<Object> items) {
        // Copying into a set means a consumer queued twice is called only once, in no set order.
        // The list is cleared before the calls, so a consumer that fetches again from onResults is
        // queued for a fresh load, because the loading flag is already false.
        final HashSet<ItemsConsumer> set = new HashSet<>(consumers);
        consumers.clear();
        for (final ItemsConsumer consumer : set)
            consumer.onResults(items);
    }

    public static void requestRefresh(final SectionLoader loader) {
        // Example: if sourceA and sourceB fail back to back, only the first failure notifies,
        // because the second finds refreshQueued already set.
        if (loader.refreshQueued)
            return;
        loader.refreshQueued = true;
        SectionListener listener = loader.sectionListener;
        if (listener != null) {
            listener.onLoadStateChanged();
        }
    }
}
