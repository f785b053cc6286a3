package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The start: the manifest's application and its launcher (the onboarding activity, see OnboardingTest),
// then the main activity it forwards to created, started and resumed.
@RunWith(RobolectricTestRunner.class)
public class StartTest extends MainActivityJobTest {
    @Test
    public void mainActivityStarts() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof OperaMiniApplication);
        android.content.Context context = RuntimeEnvironment.getApplication();
        assertEquals(com.opera.mini.android.Browser.class.getName(), context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
        OperaMainActivity activity = startMainActivity();
        assertTrue(activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED));
        assertTrue(activity.getApplication() instanceof OperaMiniApplication);
        // the first screen: the main layout with its address field
        assertNotNull(activity.findViewById(R.id.url_field));
    }
}
