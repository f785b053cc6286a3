package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEventsRequest;

/**
 * Reads an AccountChangeEventsRequest from a parcel by field id, so fields may arrive in any
 * order.
 */
public final class AccountChangeEventsRequestCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = ParcelReader.readHeaderEnd(parcel);
		Account account = null;
		int index = 0;
		String accountName = null;
		int version = 0;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// The low 16 bits of the header hold the field id; unknown ids are skipped, which
			// keeps newer senders readable.
			switch ('\uffff' & header) {
				default: {
					ParcelReader.skipField(parcel, header);
					continue;
				}
				case 1: {
					version = ParcelReader.readInt(parcel, header);
					continue;
				}
				case 2: {
					index = ParcelReader.readInt(parcel, header);
					continue;
				}
				case 3: {
					accountName = ParcelReader.readString(parcel, header);
					continue;
				}
				case 4: {
					account = ParcelReader.readParcelable(parcel, header, Account.CREATOR);
					continue;
				}
			}
		}
		// Verifies that reading stopped exactly at the declared end of the object.
		ParcelReader.ensureAtEnd(parcel, end);
		// The request's public builder sets the current version itself.
		return new AccountChangeEventsRequest().setEventIndex(index).setAccountName(accountName).setAccount(account);
	}

	@Override
	public final Object[] newArray(int size) {
		return new AccountChangeEventsRequest[size];
	}
}
