package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.signin.internal.zai;

/**
 * Rebuilds a zai from a parcel made of tagged fields.
 */
public final class AccountRequestCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		int end = ParcelReader.readHeader(source);
		int intField = 0;
		ResolveAccountRequest request = null;
		while (source.dataPosition() < end) {
			int header = source.readInt();
			// The low 16 bits of the header are the field id; unknown ids are skipped so newer
			// writers stay readable.
			switch (0xFFFF & header) {
				case 1: {
					intField = ParcelReader.readInt(source, header);
					break;
				}
				case 2: {
					request = ParcelReader.readParcelable(source, header, ResolveAccountRequest.CREATOR);
					break;
				}
				default: {
					ParcelReader.skipField(source, header);
				}
			}
		}
		// Fails if reading did not end exactly at the declared end.
		ParcelReader.ensureAtEnd(source, end);
		return new zai(intField, request);
	}

	@Override
	public final Object[] newArray(int i) {
		return new zai[i];
	}

}
