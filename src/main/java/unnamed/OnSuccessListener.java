/*
 * Callback that receives a result of type TResult on success.
 */
package unnamed;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
