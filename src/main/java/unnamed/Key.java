package unnamed;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

/**
 * A paged source of list items: it loads pages when the load states of the sections showing it
 * ask for them, and hands what it loads to its callback.
 */
public interface Key<T> {
    /** Forgets the pages loaded so far, so the next load starts over. */
    void reset();

    void load(EnumSet<LoadFlag> flags);

    void setCallback(Callback<T> callback);

    /** The list a source fills, with the sections' load requests. */
    interface Callback<T> {
        Collection<SectionLoadState> getLoadStates();

        /** The items shown now. */
        List<T> snapshot();

        void prepend(List<T> items);

        void append(List<T> items);

        /** A load ended; whether it brought new items and whether more may follow. */
        void finish(boolean newItems, boolean more);

        void clear();

        /** A load failed: the sections that asked for it are told (unless they asked not to be). */
        void fail();
    }
}
