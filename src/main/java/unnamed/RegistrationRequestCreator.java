package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.nearby.messages.Strategy;
import com.google.android.gms.nearby.messages.internal.ClientAppContext;
import com.google.android.gms.nearby.messages.internal.zzaf;
import com.google.android.gms.nearby.messages.internal.zzbz;

/**
 * Parcelable creator that rebuilds a zzbz from a tagged-field parcel; fields can arrive in any
 * order and unknown ids are skipped.
 */
public final class RegistrationRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        // Any field absent from the parcel keeps these zero, false or null defaults in the built
        // object.
        int extraValue = 0;
        ClientAppContext clientAppContext = null;
        IBinder secondBinder = null;
        String secondText = null;
        String firstText = null;
        IBinder binder = null;
        Strategy strategy = null;
        zzaf message = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of each header hold the field id; the full header is passed on so
            // the reader can find the field's size.
            switch (0xffff & readInt) {
                case 1:
                    versionCode = ParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    message = ParcelReader.readParcelable(parcel, readInt, zzaf.CREATOR);
                    break;
                case 3:
                    strategy = ParcelReader.readParcelable(parcel, readInt, Strategy.CREATOR);
                    break;
                case 4:
                    binder = ParcelReader.readBinder(parcel, readInt);
                    break;
                case 5:
                    firstText = ParcelReader.readString(parcel, readInt);
                    break;
                case 6:
                    secondText = ParcelReader.readString(parcel, readInt);
                    break;
                case 7:
                    firstFlag = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 8:
                    secondBinder = ParcelReader.readBinder(parcel, readInt);
                    break;
                case 9:
                    secondFlag = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 10:
                    clientAppContext = ParcelReader.readParcelable(parcel, readInt, ClientAppContext.CREATOR);
                    break;
                case 11:
                    extraValue = ParcelReader.readInt(parcel, readInt);
                    break;
                default:
                    // Skipping unknown ids lets parcels written with extra fields still be read.
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        // Confirms the loop stopped exactly at the end offset from the header, rather than past
        // it.
        ParcelReader.ensureAtEnd(parcel, end);
        // Argument order must match the zzbz constructor, which is not the field-id order.
        return new zzbz(versionCode, message, strategy, binder, firstText, secondText, firstFlag, secondBinder, secondFlag, clientAppContext, extraValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzbz[size];
    }
}
