/*
 * Covers FloatFlag and LongAdsFlag. Each source is read through its own method and falls back to
 * the flag's default when the key is absent or unusable.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The ads SDK's flags: each type reads the prefixed bundle key, the JSON value and the stored preference,
// else its default.
@RunWith(RobolectricTestRunner.class)
public class AdsFlagTest {
    /**
     * The name "ratio" is the key in JSON and preferences, and the default is 0.5.
     */
    private final FloatFlag flag = new FloatFlag("ratio", 0.5f);

    @Test
    public void floatFlagReadsEachSourceAndFallsBackToDefault() throws Exception {
        Bundle bundle = new Bundle();
        assertEquals(0.5f, flag.readFromBundle(bundle));
        bundle.putFloat("ratio", 9f);
        // The bare key is ignored in a bundle. Only the prefixed key below counts.
        assertEquals(0.5f, flag.readFromBundle(bundle));
        bundle.putFloat("com.google.android.gms.ads.flag.ratio", 2f);
        assertEquals(2f, flag.readFromBundle(bundle));

        assertEquals(0.5f, flag.readFromJson(new JSONObject()));
        // The JSON double 1.25 is read back as a float.
        assertEquals(1.25f, flag.readFromJson(new JSONObject().put("ratio", 1.25)));

        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("flags", Context.MODE_PRIVATE);
        assertEquals(0.5f, flag.readFromPreferences(prefs));
        // commit writes before returning, so the next read sees 3.
        prefs.edit().putFloat("ratio", 3f).commit();
        assertEquals(3f, flag.readFromPreferences(prefs));
    }

    @Test
    public void longFlagReadsPrefixedBundleKeyAndJsonWithDefault() throws Exception {
        LongAdsFlag flag = new LongAdsFlag("gads:timeout", 5L);
        Bundle bundle = new Bundle();
        assertEquals(5L, flag.readFromBundle(bundle));
        bundle.putLong("com.google.android.gms.ads.flag.gads:timeout", 42L);
        bundle.putLong("gads:timeout", 7L);
        // Both keys are present, and the prefixed 42 wins over the bare 7.
        assertEquals(42L, flag.readFromBundle(bundle));
        assertEquals(9L, flag.readFromJson(new JSONObject("{\"gads:timeout\":9}")));
        // The string value "x" is not a number, so the default 5 is returned.
        assertEquals(5L, flag.readFromJson(new JSONObject("{\"gads:timeout\":\"x\"}")));
    }
}
