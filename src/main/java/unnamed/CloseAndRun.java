package unnamed;

/** Closes the bookmarks screen, then runs the task (e.g. opening a bookmark in the tab beneath). */
public class CloseAndRun implements Runnable {
    public final BookmarksFragmentBase fragment;
    public final Runnable task;

    public CloseAndRun(BookmarksFragmentBase fragment, Runnable task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void run() {
        fragment.onClose();
        fragment.close();
        task.run();
    }
}
