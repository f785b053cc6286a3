/*
 * Splits loaded media items into one Section per LoadType, each acting as a pull data source. A
 * consumer registers a ProgressListener on a Section; if items are buffered it is told at once,
 * otherwise the matching request is flagged in the shared UpdateTask state and a LoadTask is
 * posted to its handler. When results arrive, loadItems routes them to sections, which buffer them
 * and notify waiters, and getItems then drains the buffer. resetState and clearItems act on every
 * section together.
 */
package unnamed;

import com.opera.android.recommendations.RecommendationsSection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class DownloadPresenter extends BaseSection {
    public final HashMap<LoadType, Section> sections;
    public SectionListener listener;

    public interface SectionListener {
    }

    public class Section implements DataSource4<Object> {
        /**
         * True until resetState runs and again after the next setItems; hasMore reports it, and
         * the false-to-true change is what triggers onLoaded.
         */
        public boolean loaded = true;
        public DataListener listener;
        public List<Object> items = Collections.emptyList();
        /**
         * Listeners waiting for the next batch; each is called once and then dropped.
         */
        public HashSet<ProgressListener> waiters = new HashSet<>();
        public final LoadType type;

        @Override
        public boolean hasMore() {
            return this.loaded;
        }

        public Section(LoadType type) {
            this.type = type;
        }

        /**
         * Swaps in a fresh set before calling back, so a waiter that registers again from
         * onProgress lands in the new set and waits for the next batch instead of running in this
         * loop. Returns whether anyone was waiting.
         */
        public final boolean notifyWaiters(int total) {
            if (this.waiters.isEmpty()) {
                return false;
            }
            HashSet<ProgressListener> pending = this.waiters;
            this.waiters = new HashSet<>();
            for (ProgressListener waiter : pending) {
                waiter.onProgress(total);
            }
            return true;
        }

        public void setItems(List<? extends BaseMediaItem> newItems) {
            boolean firstTime = false;
            if (!this.loaded) {
                this.loaded = true;
                firstTime = true;
            }
            // Copied, so later changes to the caller's list do not reach the buffer.
            this.items = new ArrayList<>(newItems);
            boolean processed = notifyWaiters(newItems.size());
            // onLoaded fires only on the first batch after a reset; its second argument is true
            // when no waiter took the batch.
            if (firstTime && this.listener != null) {
                this.listener.onLoaded(this.loaded, !processed);
            }
        }

        @Override
        public List<Object> getItems() {
            // Hands over the buffer and empties it, so each batch is returned once and an
            // immediate second call gets an empty list.
            List<Object> ret = this.items;
            this.items = Collections.emptyList();
            return ret;
        }

        @Override
        public void setListener(DataListener listener) {
            this.listener = listener;
        }

        @Override
        public void setProgressListener(ProgressListener waiter) {
            this.waiters.add(waiter);
            // Buffered items satisfy the new waiter at once, with the buffer size as the total,
            // and no load is posted.
            if (!this.items.isEmpty()) {
                notifyWaiters(this.items.size());
                return;
            }
            BaseSection section = DownloadPresenter.this;
            if (section.updateTask == null) {
                section.resetState();
            }
            // flags stays empty, so noFailure below is set to false.
            EnumSet<LoadFlag> flags = EnumSet.noneOf(LoadFlag.class);
            UpdateTask task = section.updateTask;
            SectionLoadState state = (SectionLoadState) task.states.get(section);
            // mark the matching direction as requested before posting the load
            if (type == LoadType.REFRESH) {
                state.refresh.requested = true;
            } else {
                SectionLoadState.Request request;
                if (type == LoadType.NEWER) {
                    request = state.newer;
                } else {
                    request = state.older;
                }
                request.requested = true;
                request.noFailure = flags.contains(LoadFlag.NO_FAILURE);
            }
            task.handler.post(new LoadTask(task, section, flags));
        }
    }

    public DownloadPresenter(NewsFacade newsFacade, AccountKey currentAccount) {
        UpdateTask task = newsFacade.getStream(currentAccount);
        task.enabled = false;
        // Registers a load state for this section only once, keyed by this instance, so the lookup
        // in setProgressListener finds it.
        if (!task.states.containsKey(this)) {
            SectionLoadState state = new SectionLoadState();
            task.states.put(this, state);
        }
        this.updateTask = newsFacade.getStream(currentAccount);
        this.sections = new HashMap<>(LoadType.values().length);
        for (LoadType type : LoadType.values()) {
            this.sections.put(type, new Section(type));
        }
    }

    @Override
    public void loadItems(EnumSet<LoadType> sourceTypes, List<? extends BaseMediaItem> newerItems, List<? extends BaseMediaItem> olderItems) {
        // A refresh puts olderItems into the REFRESH section and gives each other requested type
        // an empty batch so its waiters are released; for example {REFRESH, NEWER} with 5 older
        // items gives REFRESH 5 and NEWER 0. The caller's set is changed in place. With null
        // olderItems this case is skipped and the OLDER and NEWER checks run.
        if (sourceTypes.contains(LoadType.REFRESH) && olderItems != null) {
            this.sections.get(LoadType.REFRESH).setItems(olderItems);
            sourceTypes.remove(LoadType.REFRESH);
            for (LoadType sourceType : sourceTypes) {
                this.sections.get(sourceType).setItems(Collections.emptyList());
            }
            return;
        }
        if (sourceTypes.contains(LoadType.OLDER) && olderItems != null) {
            this.sections.get(LoadType.OLDER).setItems(olderItems);
            sourceTypes.remove(LoadType.OLDER);
        }
        if (sourceTypes.contains(LoadType.NEWER) && newerItems != null) {
            this.sections.get(LoadType.NEWER).setItems(newerItems);
            sourceTypes.remove(LoadType.NEWER);
        }
    }

    @Override
    public void clearItems() {
        for (Section section : this.sections.values()) {
            // A non-empty buffer can only come from setItems, which stores an ArrayList, so clear
            // is supported on it.
            if (!section.items.isEmpty()) {
                section.items.clear();
            }
            if (section.listener != null) {
                section.listener.onRefresh();
            }
        }
        if (this.listener != null) {
            ((RecommendationsSection) this.listener).reloadItems();
        }
    }

    @Override
    public void resetState() {
        for (Section section : this.sections.values()) {
            boolean modified = false;
            // Each section goes back to not-loaded; onLoaded reports that only when it was loaded
            // before, passing true when nobody was waiting, and any pending waiters are then told
            // -1.
            if (section.loaded) {
                section.loaded = false;
                modified = true;
            }
            HashSet<DataSource4.ProgressListener> waiters = section.waiters;
            if (!waiters.isEmpty()) {
                section.waiters = new HashSet<>();
            }
            if (modified && section.listener != null) {
                section.listener.onLoaded(section.loaded, waiters.isEmpty());
            }
            for (DataSource4.ProgressListener waiter : waiters) {
                waiter.onProgress(-1);
            }
        }
    }
}
