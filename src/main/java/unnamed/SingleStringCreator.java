package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.nearby.zzcz;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SingleStringCreator implements Parcelable.Creator {

	/**
	 * Create an instance from parcel.
	 *
	 * @param in The parcel to read from.
	 * @return A new instance.
	 */
	@Override
	public final Object createFromParcel(Parcel in) {
		// readHeader returns the parcel position where this object ends, and fields are read until
		// then.
		int validateObjectHeader = SafeParcelReader.validateObjectHeader(in);
		String value = null;
		while (in.dataPosition() < validateObjectHeader) {
			int readHeader = in.readInt();
			// The low 16 bits of each field header are the field id. Unknown ids are skipped, and
			// value stays null if field 1 is absent.
			switch (65535 & readHeader) {
				case 1:
					value = SafeParcelReader.createString(in, readHeader);
					break;
				default:
					SafeParcelReader.skipUnknownField(in, readHeader);
					break;
			}
		}
		SafeParcelReader.ensureAtEnd(in, validateObjectHeader);
		return new zzcz(value);
	}

	/**
	 * Create a new array of the Parcelable class.
	 *
	 * @param size Size of the array.
	 * @return An array of the Parcelable class, with every entry initialized to null.
	 */
	@Override
	public final Object[] newArray(int size) {
		return new zzcz[size];
	}
}
