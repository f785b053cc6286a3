package unnamed;

import java.util.EnumSet;
import java.util.List;

/**
 * A section of the news list whose items are loaded in three directions (newer, older, refresh)
 * by the update task it is registered with.
 */
public abstract class BaseSection {

    /**
     * The direction a load runs in.
     */
    public enum LoadType {
        NEWER, OLDER, REFRESH
    }

    /**
     * The update task that runs this section's loads; set once the section is registered.
     */
    public UpdateTask updateTask;

    /**
     * Hands loaded items to the directions named in sourceTypes.
     */
    public abstract void loadItems(EnumSet<LoadType> sourceTypes, List<? extends BaseMediaItem> newerItems,
                                   List<? extends BaseMediaItem> olderItems);

    public abstract void clearItems();

    /**
     * Forgets what was loaded, so that the next request loads again.
     */
    public abstract void resetState();
}
