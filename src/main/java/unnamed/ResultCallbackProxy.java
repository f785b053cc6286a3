/*
 * Reports a callback outcome to a ResultReceiver: failure sends code -1 with the bundle, success
 * sends code 0 with the result cast to Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.os.ResultReceiver;

public class ResultCallbackProxy extends BinderRegistry.ResultCallback {

    public final ResultReceiver receiver;

    public ResultCallbackProxy(BinderRegistry binderRegistry, Object owner, ResultReceiver resultReceiver) {
        super(owner);
        this.receiver = resultReceiver;
    }

    @Override
    public void onFailure(Bundle bundle) {
        this.receiver.send(-1, bundle);
    }

    @Override
    public void onSuccess(Object obj) {
        // A result that is not a Bundle fails here with ClassCastException.
        this.receiver.send(0, (Bundle) obj);
    }
}
