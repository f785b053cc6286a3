/*
 * Callback that reports either a success flag with comment data or an error.
 */
package unnamed;

public interface ResultCallback2 {

    void onResult(boolean success, CommentInfo data);

    void onError(CommentInfo data);

}
