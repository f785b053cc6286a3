package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.nearby.zzel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokenInfoCreatorTest {

    @Test
    public void readsKnownFieldsAndSkipsOthers() {
        Parcel parcel = Parcel.obtain();
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 9, "from a newer writer", false);
        SafeParcelWriter.writeByteArray(parcel, 3, new byte[] {1, 2}, false);
        SafeParcelWriter.writeString(parcel, 1, "token", false);
        SafeParcelWriter.writeInt(parcel, 2, 7);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        parcel.writeInt(42);
        parcel.setDataPosition(0);

        zzel info = (zzel) new TokenInfoCreator().createFromParcel(parcel);
        assertEquals("token", info.token);
        assertEquals(7, info.type);
        assertArrayEquals(new byte[] {1, 2}, info.data);
        assertEquals(42, parcel.readInt());
        parcel.recycle();
    }
}
