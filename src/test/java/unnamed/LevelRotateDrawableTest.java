package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelRotateDrawableTest {

    @Test
    public void angleFollowsTheLevelBetweenTheTwoEnds() {
        LevelRotateDrawable drawable = new LevelRotateDrawable(new ColorDrawable(0xff000000));
        drawable.fromDegrees = 0f;
        drawable.toDegrees = -360f;
        drawable.setLevel(2500);
        assertEquals(-90f, drawable.degrees, 0.001f);
        drawable.setLevel(10000);
        assertEquals(-360f, drawable.degrees, 0.001f);
    }
}
