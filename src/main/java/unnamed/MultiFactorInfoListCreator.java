package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.internal.zzau;

import java.util.ArrayList;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Parcel Creator for {@link zzau}.
 */
public final class MultiFactorInfoListCreator implements Parcelable.Creator {

	/**
	 * Create an instance from parcel.
	 * @param parcel The parcel to read from.
	 * @return A new zzau instance.
	 */
	@Override
	public final Object createFromParcel(Parcel parcel) {
		// End position of the object
		int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
		// Stays null when field 1 is absent.
		ArrayList<PhoneMultiFactorInfo> createTyped = null;
		while (parcel.dataPosition() < validateObjectHeader) {
			int readHeader = parcel.readInt();
			// The low 16 bits of the header are the field id. Unknown ids are skipped so the loop
			// always advances to the object end.
			switch (65535 & readHeader) {
				case 1:
					createTyped = SafeParcelReader.createTypedList(parcel, readHeader, PhoneMultiFactorInfo.CREATOR);
					break;
				default:
					SafeParcelReader.skipUnknownField(parcel, readHeader);
					break;
			}
		}
		// Checks that reading stopped exactly at the end position from readHeader.
		SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
		return new zzau(createTyped);
	}

	/**
	 * Create a new array of the zzau class.
	 * @param size Size of the array.
	 * @return An array of the zzau class, with every entry initialized to null.
	 */
	@Override
	public final Object[] newArray(int size) {
		return new zzau[size];
	}
}
