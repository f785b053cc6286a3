package unnamed;

import java.util.List;

/**
 * A list row holding a run of clips (view type 12296 in the clip detail page); a tap on one of
 * them opens it, with the whole run as its context.
 */
public class ClipListItem extends TaskBase<List<Slot>> {
    public ClipListItem(int type, String id, List<Slot> clips) {
        super(type, id, clips);
    }
}
