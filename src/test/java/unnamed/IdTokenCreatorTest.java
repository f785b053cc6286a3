package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import com.google.android.gms.auth.api.credentials.IdToken;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IdTokenCreatorTest {

    @Test
    public void readsBothStringsAndSkipsUnknownFields() {
        Parcel parcel = Parcel.obtain();
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, "com.example", false);
        SafeParcelWriter.writeLong(parcel, 7, 42L);
        SafeParcelWriter.writeString(parcel, 2, "token", false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        parcel.writeInt(99);
        parcel.setDataPosition(0);

        IdToken token = (IdToken) new IdTokenCreator().createFromParcel(parcel);

        assertEquals("com.example", token.getAccountType());
        assertEquals("token", token.getIdToken());
        assertEquals(99, parcel.readInt());
        parcel.recycle();
    }
}
