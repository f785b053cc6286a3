/*
 * Checks the proxy for the install referrer service by wiring it directly to a local stub. Each
 * call passes through the stub's handleTransaction Parcels and back, with a null Bundle carried
 * through in both directions.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerServiceTest {

    /** Answers with the "ref" value it was sent, prefixed; a null request gets a null answer. */
    static final class EchoService extends InstallReferrerService.Stub {
        @Override
        public Bundle getInstallReferrer(Bundle bundle) {
            if (bundle == null) return null;
            Bundle out = new Bundle();
            out.putString("ref", "echo:" + bundle.getString("ref"));
            return out;
        }

        @Override
        public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
            // A leading int of 0 marks a null Bundle; otherwise the Bundle's contents follow.
            Bundle in = data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data);
            Bundle out = getInstallReferrer(in);
            // writeNoException comes before the result so the reading side can check for a
            // reported exception first; writeTypedObject then writes out, null included.
            reply.writeNoException();
            ParcelCodec.writeTypedObject(reply, out);
            return true;
        }
    }

    @Test
    public void proxyCarriesBundleBothWays() throws Exception {
        InstallReferrerService proxy = new InstallReferrerService.Stub.Proxy2(new EchoService());
        Bundle request = new Bundle();
        request.putString("ref", "utm_source=x");
        // The value crosses both Parcels and comes back with "echo:" in front.
        assertEquals("echo:utm_source=x", proxy.getInstallReferrer(request).getString("ref"));
        assertNull(proxy.getInstallReferrer(null));
    }
}
