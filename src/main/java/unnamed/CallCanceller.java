/*
 * Cancels the wrapped call by cancelling its handle.
 */
package unnamed;

public class CallCanceller {

    public final Call2<?> call;

    public CallCanceller(Call2<?> call) {
        this.call = call;
    }

    public void cancel() {
        call.handle.cancel();
    }
}
