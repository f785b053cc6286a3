/*
 * Rebuilds an AccountChangeEventsResponse from a parcel in the SafeParcel layout. After the object
 * header, each field header is dispatched on its field id: field 2 gives the list of account
 * change events and field 1 a version number. Unknown ids are skipped, so extra fields from other
 * writers don't stop the read.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEvent;
import com.google.android.gms.auth.AccountChangeEventsResponse;

import java.util.ArrayList;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountChangeEventsResponseCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		ArrayList list = null;
		int end = SafeParcelReader.validateObjectHeader(parcel);
		int version = 0;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			switch (0xffff & header) {
				default:
					SafeParcelReader.skipUnknownField(parcel, header);
					break;
				case 1:
					version = SafeParcelReader.readInt(parcel, header);
					break;
				case 2:
					list = SafeParcelReader.createTypedList(parcel, header, AccountChangeEvent.CREATOR);
					break;
			}
		}
		// Throws if the loop stopped anywhere other than the object's declared end.
		SafeParcelReader.ensureAtEnd(parcel, end);
		// The response's public constructor sets the current version itself.
		return new AccountChangeEventsResponse(list);
	}

	@Override
	public final Object[] newArray(int i) {
		return new AccountChangeEventsResponse[i];
	}
}
