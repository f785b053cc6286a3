/*
 * Converts each zzuo ad event into an EventRecord2 built from its b, c and d fields and hands it
 * to the listener; it does nothing when the listener is null.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzuo;

public final class ResultListener7 extends BaseAdListener {

    public final ResultListener5 listener;

    public ResultListener7(ResultListener5 listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdEvent(zzuo event) {
        if(listener != null) {
            listener.onResult(new EventRecord2(
                event.b, event.c, event.d));
        }
    }
}
