package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth.zzfa;
import com.google.android.gms.internal.firebase_auth.zzfc;

import java.util.ArrayList;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds a zzfc from a SafeParcel-formatted Parcel. It walks the field headers up to the
 * object's end position, reads field 2 as a typed list of zzfa, and skips every other field.
 * ensureAtEnd then checks that the reader stopped exactly at that end.
 */
public final class ListHolderCreator implements Parcelable.Creator<zzfc> {
	@Override
	public final zzfc createFromParcel(Parcel parcel) {
		int i = SafeParcelReader.validateObjectHeader(parcel);
		ArrayList list = null;
		while (parcel.dataPosition() < i) {
			int readInt = parcel.readInt();
			// The low 16 bits of each header hold the field id. If field 2 never appears, the list
			// stays null; if it appears twice, the later read wins.
			if ((65535 & readInt) != 2) {
				SafeParcelReader.skipUnknownField(parcel, readInt);
			} else {
				list = SafeParcelReader.createTypedList(parcel, readInt, zzfa.CREATOR);
			}
		}
		SafeParcelReader.ensureAtEnd(parcel, i);
		return new zzfc(list);
	}

	@Override
	public final zzfc[] newArray(int i) {
		return new zzfc[i];
	}
}
