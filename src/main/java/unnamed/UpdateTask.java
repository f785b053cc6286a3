package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The update task of one feed stream: it ties the stream's source to the collection its items are
 * kept in, and holds what each section showing the stream has asked it to load. Loads run on
 * {@link #handler}; observers of the stream subscribe through {@link #subscriptions}. It is the
 * callback of its source: what the source loads goes into the collection.
 */
public class UpdateTask<T extends BaseMediaItem> implements Key.Callback<T> {

    /** The observers of one stream. */
    public static final class Subscriptions {
        public final List<StreamSubscription> entries = new ArrayList<>();

        public void register(StreamSubscription subscription) {
            if (!entries.contains(subscription)) {
                entries.add(subscription);
            }
        }

        /** Tells every registered observer that the stream has new items. */
        public void dispatchUpdated() {
            for (StreamSubscription subscription : new ArrayList<>(entries)) {
                subscription.onUpdated();
            }
        }
    }

    /** Where the stream's items come from (a feed request source or a filtered event source). */
    public final Object source;
    public final SettingsStore settings;
    public final MutableItemList<? extends T> items;
    /** The load requests of each section that shows this stream. */
    public final Map<Object, SectionLoadState> states = new HashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Subscriptions subscriptions = new Subscriptions();
    /** Cleared while a section takes the stream over; loads then wait for it. */
    public boolean enabled = true;
    /** What the running load put at the front and at the end; the sections get it when it ends. */
    public List<T> prepended = Collections.emptyList();
    public List<T> appended = Collections.emptyList();

    public UpdateTask(Object source, SettingsStore settings, MutableItemList<? extends T> items) {
        this.source = source;
        this.settings = settings;
        this.items = items;
        ((Key<T>) source).setCallback(this);
    }

    @Override
    public Collection<SectionLoadState> getLoadStates() {
        return states.values();
    }

    @Override
    public List<T> snapshot() {
        return new ArrayList<T>(items.getItems());
    }

    @Override
    public void prepend(List<T> list) {
        ((MutableItemList<T>) items).addAll(0, list);
        prepended = list;
    }

    @Override
    public void append(List<T> list) {
        ((MutableItemList<T>) items).addAll(list);
        appended = list;
    }

    /**
     * A load ended: each section gets what it asked for (a refresh, or a section's first load, the
     * whole list: the items the stream kept from an earlier start with it), its requests are
     * cleared, and new items are kept and announced.
     */
    @Override
    public void finish(boolean newItems, boolean more) {
        for (Map.Entry<Object, SectionLoadState> entry : states.entrySet()) {
            SectionLoadState state = entry.getValue();
            EnumSet<BaseSection.LoadType> types = EnumSet.noneOf(BaseSection.LoadType.class);
            if (state.refresh.requested) types.add(BaseSection.LoadType.REFRESH);
            if (state.newer.requested) types.add(BaseSection.LoadType.NEWER);
            if (state.older.requested) types.add(BaseSection.LoadType.OLDER);
            List<T> older = state.refresh.requested || !state.loaded ? snapshot() : appended;
            state.refresh.requested = false;
            state.newer.requested = false;
            state.older.requested = false;
            if (!types.isEmpty()) {
                state.loaded = true;
                ((BaseSection) entry.getKey()).loadItems(types, prepended, older);
            }
        }
        prepended = Collections.emptyList();
        appended = Collections.emptyList();
        if (newItems) {
            items.persist();
            subscriptions.dispatchUpdated();
        }
    }

    @Override
    public void fail() {
        for (Map.Entry<Object, SectionLoadState> entry : states.entrySet()) {
            SectionLoadState state = entry.getValue();
            boolean report = false;
            for (SectionLoadState.Request request : new SectionLoadState.Request[] {state.refresh, state.newer, state.older}) {
                report |= request.requested && !request.noFailure;
                request.requested = false;
            }
            if (report) {
                ((BaseSection) entry.getKey()).resetState();
            }
        }
    }

    @Override
    public void clear() {
        ((MutableItemList<T>) items).replaceAll(Collections.<T>emptyList());
        subscriptions.dispatchUpdated();
    }
}
