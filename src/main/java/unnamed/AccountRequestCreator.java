/*
 * Rebuilds a zai object from a safe-parcel Parcel. It reads field headers until the end position
 * given by the object header, keeps field 1 as an int and field 2 as a ResolveAccountRequest, and
 * skips any other field id. It then checks that reading stopped exactly at the end before
 * constructing the result.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.signin.internal.zai;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountRequestCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		int end = SafeParcelReader.validateObjectHeader(source);
		// If a field is absent from the parcel, its default is used: 0 for the int and null for
		// the request.
		int intField = 0;
		ResolveAccountRequest request = null;
		while (source.dataPosition() < end) {
			int header = source.readInt();
			// Only the low 16 bits pick the field id; the reader helpers get the whole header so
			// they can read or skip that field's data.
			switch (0xFFFF & header) {
				case 1: {
					intField = SafeParcelReader.readInt(source, header);
					break;
				}
				case 2: {
					request = SafeParcelReader.createParcelable(source, header, ResolveAccountRequest.CREATOR);
					break;
				}
				default: {
					SafeParcelReader.skipUnknownField(source, header);
				}
			}
		}
		SafeParcelReader.ensureAtEnd(source, end);
		return new zai(intField, request);
	}

	@Override
	public final Object[] newArray(int i) {
		// Builds a typed zai array of the requested size, as the Parcelable.Creator contract
		// requires.
		return new zai[i];
	}

}
