package unnamed;

import java.util.Set;

/**
 * Keeps a comment listener among the attached ones while its view is on screen.
 */
public class CommentObserver {
    public static final Set<CommentEventListener> attached = StringUtils.newSet();

    public final CommentEventListener listener;

    public CommentObserver(CommentEventListener listener) {
        this.listener = listener;
    }

    public void attach() {
        attached.add(listener);
    }

    public void detach() {
        attached.remove(listener);
    }
}
