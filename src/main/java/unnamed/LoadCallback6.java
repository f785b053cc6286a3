/*
 * Listener that records a load's outcome on its owning CommentLoader, storing the result only on
 * success, then notifies the loader in both cases.
 */
package unnamed;

public class LoadCallback6 implements ResultListener2 {
    public final CommentLoader owner;

    public LoadCallback6(CommentLoader loader) {
        this.owner = loader;
    }

    @Override
    public void onSuccess(LoadResult2 loadResult2) {
        this.owner.state = CommentLoader.LoadState.SUCCESS;
        this.owner.result = loadResult2;
        // State and result are set before onLoaded, so the handler sees the final outcome.
        CommentLoader.onLoaded(this.owner);
    }

    @Override
    public void onError(Exception exc) {
        // On failure the previous result field is left as it was.
        this.owner.state = CommentLoader.LoadState.FAIL;
        CommentLoader.onLoaded(this.owner);
    }
}
