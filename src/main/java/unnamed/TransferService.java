package unnamed;

import android.content.Context;

/**
 * Carries out the transfers of the local testing module, reporting their timings to the recorder
 * it is built with.
 */
public final class TransferService {
    public final Context context;
    public final TimingRecorder timingRecorder;

    public TransferService(Context context, TimingRecorder timingRecorder) {
        this.context = context;
        this.timingRecorder = timingRecorder;
    }
}
