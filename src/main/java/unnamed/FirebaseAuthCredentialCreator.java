package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth.zzca;

public final class FirebaseAuthCredentialCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		String str = null;
		int j = ParcelReader.readHeader(parcel);
		String str2 = null;
		while (parcel.dataPosition() < j) {
			int l = parcel.readInt();
			switch (0xffff & l) {
				default:
					ParcelReader.skipUnknownField(parcel, l);
					break;
				case 1:
					str2 = ParcelReader.readString(parcel, l);
					break;
				case 2:
					str = ParcelReader.readString(parcel, l);
					break;
			}
		}
		ParcelReader.ensureEnd(parcel, j);
		return new zzca(str2, str);
	}

	@Override
	public final Object[] newArray(int i) {
		return new zzca[i];
	}
}
