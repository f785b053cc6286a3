package unnamed;

/**
 * An item of a social feed list: its view type, its id, the data it shows, and a set of int flags
 * that the lists and their holders keep on it.
 */
public class TaskBase<T> extends ListItem {
    public final int type;
    public final String id;
    public final T data;
    public int flags;

    public TaskBase(int type, String id, T data) {
        this.type = type;
        this.id = id;
        this.data = data;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public Object getId() {
        return id;
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }

    public void setFlag(int flag) {
        flags |= flag;
    }

    public void clearFlag(int flag) {
        flags &= ~flag;
    }

    /**
     * An item that passes completion on to the items it holds.
     */
    public interface Listener {
        void onComplete();
    }

    /**
     * An item that holds resources to free when its list goes away.
     */
    public interface Releasable {
        void release();
    }

    /**
     * An item that is told when its content is about to load.
     */
    public interface ItemListener {
        void onPending();
    }

    /**
     * An item whose state can be set back to the start.
     */
    public interface Resettable {
        void reset();
    }
}
