package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import org.robolectric.RuntimeEnvironment;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatFlagTest {
    private final FloatFlag flag = new FloatFlag("ratio", 0.5f);

    @Test
    public void readsEachSourceAndFallsBackToDefault() throws Exception {
        Bundle bundle = new Bundle();
        assertEquals(0.5f, flag.readFromBundle(bundle));
        bundle.putFloat("ratio", 9f);
        assertEquals(0.5f, flag.readFromBundle(bundle));
        bundle.putFloat("com.google.android.gms.ads.flag.ratio", 2f);
        assertEquals(2f, flag.readFromBundle(bundle));

        assertEquals(0.5f, flag.readFromJson(new JSONObject()));
        assertEquals(1.25f, flag.readFromJson(new JSONObject().put("ratio", 1.25)));

        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("flags", Context.MODE_PRIVATE);
        assertEquals(0.5f, flag.readFromPreferences(prefs));
        prefs.edit().putFloat("ratio", 3f).commit();
        assertEquals(3f, flag.readFromPreferences(prefs));
    }
}
