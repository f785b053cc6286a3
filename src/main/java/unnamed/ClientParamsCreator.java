package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.nearby.messages.internal.ClientAppContext;
import com.google.android.gms.nearby.messages.internal.zzh;

/**
 * Parcelable creator for zzh; reads field ids 1 to 4 and skips any other id so unknown fields do
 * not break parsing.
 */
public final class ClientParamsCreator
    implements Parcelable.Creator {

    public ClientParamsCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        ClientAppContext context = null;
        String text = null;
        IBinder binder = null;
        int intValue = 0;
        // The loop stops at the end offset from the header; missing fields stay null or zero.
        for (; parcel.dataPosition() < end; ) {
            int header = parcel.readInt();
            switch (0xffff & header) {
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;

                case 1:
                    intValue = ParcelReader.readInteger(parcel, header);
                    break;

                case 2:
                    binder = ParcelReader.readBinder(parcel, header);
                    break;

                case 3:
                    text = ParcelReader.readString(parcel, header);
                    break;

                case 4:
                    context = ParcelReader.readParcelable(parcel, header, ClientAppContext.CREATOR);
                    break;
            }
        }

        // Checks that reading stopped exactly at the declared end, so a short or overlong field is
        // caught here.
        ParcelReader.validateEnd(parcel, end);
        return new zzh(intValue, binder, text, context);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzh[size];
    }
}
