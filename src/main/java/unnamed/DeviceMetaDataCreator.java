/*
 * Rebuilds a DeviceMetaData from a SafeParcel encoding. Field 1 is an int, fields 2 and 4 are
 * booleans and field 3 is a long; each other id, including 0 and 5, is skipped by its encoded
 * size. Values not present keep 0 or false, and the constructor takes them in id order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DeviceMetaDataCreator implements Parcelable.Creator {

    public DeviceMetaDataCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        long longValue = 0L;
        int intValue = 0;
        boolean firstFlag = false;
        boolean secondFlag = false;
        do
        {
            // The loop's only exit: once the end position is reached, the position is checked and
            // the object is built.
            if(parcel.dataPosition() >= end)
            {
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new DeviceMetaData(intValue, firstFlag, longValue, secondFlag);
            }
            int header = parcel.readInt();
            // The low 16 bits of the header give the field id.
            switch(0xffff & header)
            {
            case 0:
            case 5:
            default:
                SafeParcelReader.skipUnknownField(parcel, header);
                break;

            case 1:
                intValue = SafeParcelReader.readInt(parcel, header);
                break;

            case 2:
                firstFlag = SafeParcelReader.readBoolean(parcel, header);
                break;

            case 3:
                longValue = SafeParcelReader.readLong(parcel, header);
                break;

            case 4:
                secondFlag = SafeParcelReader.readBoolean(parcel, header);
                break;
            }
        } while(true);
    }

    @Override
    public final Object[] newArray(int i)
    {
        // Returns an array of nulls of the requested size, as Parcelable.Creator requires.
        return new DeviceMetaData[i];
    }
}
