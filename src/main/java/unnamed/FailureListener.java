/*
 * Callback that receives the exception which made an operation fail.
 */
package unnamed;

public interface FailureListener {
    void onFailure(Exception exception);
}
