/*
 * Binder stub that handles transaction code 1 by reading one int from the request parcel, wrapping
 * it in a Status, handing that to the result holder and then writing an empty success reply.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public class CommonCallbacksStub extends StubBinder implements CommonCallbacksInterface {
    public CommonCallbacksStub() {
        super("com.google.android.gms.common.internal.service.ICommonCallbacks");
    }

    @Override // unnamed.StubBinder
    public boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Any other transaction code returns false, which reports it as not handled.
        if (i != 1) {
            return false;
        }
        int readInt = parcel.readInt();
        ((StatusCallbacks) this).resultHolder.setResult(new Status(1, readInt, null, null));
        parcel2.writeNoException();
        return true;
    }
}
