/*
 * Parcelable creator for zzu that reads no fields. It validates the object header to find the end
 * position, skips every field up to that point, confirms the end has been reached and returns a
 * new zzu.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.internal.nearby.zzu;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ZzuCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int readHeader = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < readHeader) {
            // Each readInt supplies the field header that skipUnknownField uses to step past that
            // field.
            SafeParcelReader.skipUnknownField(parcel, parcel.readInt());
        }
        SafeParcelReader.ensureAtEnd(parcel, readHeader);
        return new zzu();
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzu[i];
    }
}
