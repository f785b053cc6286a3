/*
 * Rebuilds a zzcy object from a safe-parcel Parcel. It reads headers up to the object's end, takes
 * field 1 as a String and field 2 as a PhoneAuthCredential, and skips any other field id. It then
 * checks that reading ended exactly at the end before creating the object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth.zzcy;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PhoneCredentialCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		int end = SafeParcelReader.validateObjectHeader(source);
		// A field missing from the parcel leaves its value null.
		String s = null;
		PhoneAuthCredential phoneAuthCredential = null;
		while (source.dataPosition() < end) {
			int header = source.readInt();
			// The field id is only the low 16 bits of the header; the reader helpers get the whole
			// header to read or skip the field's data.
			switch (0xFFFF & header) {
				case 1: {
					s = SafeParcelReader.createString(source, header);
					break;
				}
				case 2: {
					phoneAuthCredential = SafeParcelReader.createParcelable(source, header, PhoneAuthCredential.CREATOR);
					break;
				}
				default: {
					SafeParcelReader.skipUnknownField(source, header);
				}
			}
		}
		SafeParcelReader.ensureAtEnd(source, end);
		return new zzcy(s, phoneAuthCredential);
	}

	@Override
	public final Object[] newArray(int i) {
		// Returns a typed zzcy array of the requested size for the Parcelable.Creator contract.
		return new zzcy[i];
	}

}
