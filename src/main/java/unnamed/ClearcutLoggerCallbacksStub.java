/*
 * Receives incoming binder transactions for the clearcut logger callbacks interface and dispatches
 * them by transaction code, reading each call's arguments from the parcel in order. Code 1 reads a
 * Status and passes it to the resultHolder of the LogEventCallbacks this object must be. Codes 2
 * to 9 read their arguments and then throw UnsupportedOperationException, and any other code
 * returns false.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.clearcut.zzc;
import com.google.android.gms.clearcut.zze;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

public abstract class ClearcutLoggerCallbacksStub extends BinderStub implements ClearcutLoggerCallbacks {

    /**
     * The descriptor string passed to BinderStub names the interface whose transactions this stub
     * handles.
     */
    public ClearcutLoggerCallbacksStub() {
        super("com.google.android.gms.clearcut.internal.IClearcutLoggerCallbacks");
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Returning false for an unknown code reports that the transaction was not handled here.
        switch (code) {

            case 1:
                // The cast means this stub only works as a LogEventCallbacks subclass; any other
                // subclass gets a ClassCastException on code 1.
                Status clearcutStatus = ParcelHelper.readTyped(data, Status.CREATOR);
                ((LogEventCallbacks) this).resultHolder.setResult(clearcutStatus);
                return true;

            case 2:
                Status response = ParcelHelper.readTyped(data, Status.CREATOR);
                throw new UnsupportedOperationException();

            case 3:
                Status responseTwo = ParcelHelper.readTyped(data, Status.CREATOR);
                data.readLong();
                throw new UnsupportedOperationException();

            case 4:
                Status statusThree = ParcelHelper.readTyped(data, Status.CREATOR);
                throw new UnsupportedOperationException();

            case 5:
                Status statusResponse = ParcelHelper.readTyped(data, Status.CREATOR);
                data.readLong();
                throw new UnsupportedOperationException();

            case 6:
                Status statusResponseFour = ParcelHelper.readTyped(data, Status.CREATOR);
                zze[] logEvents = data.createTypedArray(zze.CREATOR);
                throw new UnsupportedOperationException();

            case 7:
                DataHolder dataHolder = ParcelHelper.readTyped(data, DataHolder.CREATOR);
                throw new UnsupportedOperationException();

            case 8:
                Status status = ParcelHelper.readTyped(data, Status.CREATOR);
                zzc gmsLogOptions = ParcelHelper.readTyped(data, zzc.CREATOR);
                throw new UnsupportedOperationException();

            case 9:
                Status statusResponseFive = ParcelHelper.readTyped(data, Status.CREATOR);
                zzc gmsLogOptionsTwo = ParcelHelper.readTyped(data, zzc.CREATOR);
                throw new UnsupportedOperationException();

            default:
                return false;
        }
    }
}
