package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LongAdsFlagTest {

    @Test
    public void readsPrefixedBundleKeyAndJsonWithDefault() throws Exception {
        LongAdsFlag flag = new LongAdsFlag("gads:timeout", 5L);
        Bundle bundle = new Bundle();
        assertEquals(5L, flag.readFromBundle(bundle));
        bundle.putLong("com.google.android.gms.ads.flag.gads:timeout", 42L);
        bundle.putLong("gads:timeout", 7L);
        assertEquals(42L, flag.readFromBundle(bundle));
        assertEquals(9L, flag.readFromJson(new JSONObject("{\"gads:timeout\":9}")));
        assertEquals(5L, flag.readFromJson(new JSONObject("{\"gads:timeout\":\"x\"}")));
    }
}
