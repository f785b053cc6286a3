/*
 * Reads a zzca object from a parcel in the SafeParcel layout. Strings from fields 1 and 2 are
 * passed to its constructor in that order, unknown fields are skipped, and reading must end
 * exactly at the object's end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth.zzca;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FirebaseAuthCredentialCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		String str = null;
		int j = SafeParcelReader.validateObjectHeader(parcel);
		String str2 = null;
		while (parcel.dataPosition() < j) {
			int l = parcel.readInt();
			switch (0xffff & l) {
				default:
					SafeParcelReader.skipUnknownField(parcel, l);
					break;
				case 1:
					str2 = SafeParcelReader.createString(parcel, l);
					break;
				case 2:
					str = SafeParcelReader.createString(parcel, l);
					break;
			}
		}
		SafeParcelReader.ensureAtEnd(parcel, j);
		return new zzca(str2, str);
	}

	@Override
	public final Object[] newArray(int i) {
		return new zzca[i];
	}
}
