/*
 * Sits between a DataSource4 and its consumer, fetching ahead from the source into buffer and
 * handing out at most pageSize items at a time. A consumer registers through setProgressListener.
 * A source fetch starts when fewer than two pages are buffered, and waiters are answered from the
 * buffer. hasMore is cached, so the listener's onLoaded fires only when that value changes.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class PagedListBuffer<T> implements DataSource4<T>, DataSource4.ProgressListener, DataSource4.DataListener {
    /**
     * The value is 45 on Lollipop or later unless the device is low on RAM, and 30 otherwise, so
     * the initial capacity is 11 or 7.
     */
    public static final int MAX_BUFFER = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !SystemUtils.isLowRamDevice()) ? 45 : 30;
    public List<T> buffer = new ArrayList<>(MAX_BUFFER / 4);
    public DataListener listener;
    public boolean loading;
    public HashSet<ProgressListener> waiters = new HashSet<>();
    
	public final DataSource4<T> source;
    public final int pageSize;
    public boolean hasMore;

    public PagedListBuffer(DataSource4<T> source, int pageSize) {
        this.source = source;
        source.setListener(this);
        this.pageSize = pageSize;
        this.hasMore = hasMore();
    }

    @Override 
    public void onLoaded(boolean freshData, boolean loadMore) {
        if (loadMore) {
            List<T> items = this.source.getItems();
			buffer.addAll(items);
            trimBuffer();
            // loadMore turns false when dispatchWaiters served someone, and updateState receives
            // it inverted.
            loadMore = !dispatchWaiters();
        }
        updateState(!loadMore);
    }

    @Override 
    public boolean hasMore() {
        return this.buffer.size() > 0 || this.source.hasMore();
    }

    @Override 
    public List<T> getItems() {
        // Example: with 40 buffered and pageSize 15, this returns the first 15 and keeps a copy of
        // the other 25. The returned subList views the old list, which this class no longer
        // changes.
        int items = Math.min(this.buffer.size(), this.pageSize);
        List<T> subList = this.buffer.subList(0, items);
        List<T> list = this.buffer;
        this.buffer = new ArrayList<>(list.subList(items, list.size()));
        return subList;
    }

    @Override 
    public void onRefresh() {
        this.buffer.clear();
        DataListener dataListener = this.listener;
        if (dataListener != null) {
            dataListener.onRefresh();
        }
    }

    @Override 
    public void setListener(DataListener dataListener) {
        this.listener = dataListener;
    }

    @Override 
    public void setProgressListener(ProgressListener progressListener) {
        this.waiters.add(progressListener);
        // With pageSize 10, 19 buffered items start a fetch and 20 do not. loading blocks a second
        // fetch until onProgress.
        if (this.buffer.size() < this.pageSize * 2 && !this.loading) {
            this.loading = true;
            this.source.setProgressListener(this);
        }
        updateState(dispatchWaiters());
    }

    @Override 
    public void onProgress(int delta) {
        this.loading = false;
        if (delta > 0) {
			List<T> items = this.source.getItems();
			this.buffer.addAll(items);
            trimBuffer();
        }
        updateState(dispatchWaiters());
    }

    public final void updateState(boolean append) {
        boolean hasMoreNow = hasMore();
        if (this.hasMore != hasMoreNow) {
            this.hasMore = hasMoreNow;
            DataListener dataListener = this.listener;
            if (dataListener != null) {
                dataListener.onLoaded(hasMoreNow, !append);
            }
        }
    }

    public final boolean notifyWaiters(int delta) {
        HashSet<ProgressListener> oldWaiters = this.waiters;
        if (oldWaiters.isEmpty()) {
            return false;
        }
        // A fresh set is installed before the callbacks run, so a waiter that registers again from
        // onProgress lands in the new set and is not called again in this pass.
        this.waiters = new HashSet<>();
        Iterator<ProgressListener> it = oldWaiters.iterator();
        while (it.hasNext()) {
            it.next().onProgress(delta);
        }
        return true;
    }

    public final void trimBuffer() {
        if (this.buffer.size() > MAX_BUFFER) {
            // Keeps the first MAX_BUFFER items and drops anything appended past them.
            this.buffer = new ArrayList<>(this.buffer.subList(0, MAX_BUFFER));
        }
    }

    public final boolean dispatchWaiters() {
        if (this.waiters.isEmpty()) {
            return false;
        }
        int items = Math.min(this.buffer.size(), this.pageSize);
        // With an empty buffer, it returns true without notifying while a fetch runs. Otherwise
        // waiters get 0 if the source has more, or -1 if it does not.
        if (items == 0) {
            boolean isEmpty = this.loading;
            return !isEmpty ? this.source.hasMore() ? notifyWaiters(items) : notifyWaiters(-1) : isEmpty;
        }
        return notifyWaiters(items);
    }
}
