/*
 * Rebuilds a zal object from a SafeParcelable-encoded Parcel. It reads the object header to find
 * the end offset, then loops over field headers, decoding id 1 as an int version, id 2 as a string
 * name and id 3 as a FastJsonResponse.Field, and skipping any other id. Fields absent from the
 * parcel keep their defaults of 0, null and null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.response.FastJsonResponse;
import com.google.android.gms.common.server.response.zal;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FieldResponseCreator
    implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        String name = null;
        FastJsonResponse.Field field = null;
        while(parcel.dataPosition() < end)
        {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch(0xffff & header)
            {
            case 1:
                version = SafeParcelReader.readInt(parcel, header);
                break;

            case 2:
                name = SafeParcelReader.createString(parcel, header);
                break;

            case 3:
                field = SafeParcelReader.createParcelable(parcel, header, FastJsonResponse.Field.CREATOR);
                break;

            default:
                SafeParcelReader.skipUnknownField(parcel, header);
                break;
            }
        }
        // Checks that reading stopped exactly at the end offset, so a malformed length fails here
        // instead of leaving the parcel mispositioned.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zal(version, name, field);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new zal[i];
    }
}
