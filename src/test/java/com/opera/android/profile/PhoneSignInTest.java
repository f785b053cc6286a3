package com.opera.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.opera.android.MainActivityJobTest;
import com.opera.android.OperaMainActivity;
import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import java.util.Map;
import unnamed.AppContext;
import unnamed.FirebaseApp;
import unnamed.RemoteConfigKeys;

// Phone sign-in: settings -> profile -> create profile shows the phone-number screen; a number sent
// on goes to phone verification, which has no service here and fails, and the screen says so.
// Native graphics: the screen's PullSpinner draws paths that legacy graphics can't.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneSignInTest extends MainActivityJobTest {
    @Test
    public void phoneNumberGoesToVerificationWhichFails() throws InterruptedException {
        OperaMainActivity activity = startMainActivity();
        // Firebase sets up the default app at process start from the app's project.
        FirebaseApp.initializeApp(activity, new FirebaseApp.Options("app", "sender"));
        // No config service here: the profile and sign-in hosts point at this machine.
        Map<String, Object> config = AppContext.getRemoteConfigProvider().remoteConfig.defaults;
        config.put(RemoteConfigKeys.Key.BACKEND_BASE_URL.firebaseKey, "http://localhost/");
        config.put(RemoteConfigKeys.Key.OUATH2_BASE_URL.firebaseKey, "http://localhost/");
        activity.showSettings();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.profile_personalization).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.create_profile_button).performClick();
        ShadowLooper.idleMainLooper();

        EditText number = activity.findViewById(R.id.phoneNumberEditText);
        number.setText("5551234567");
        ShadowLooper.idleMainLooper();
        View verify = activity.findViewById(R.id.verifyProfileButton);
        assertTrue(verify.isEnabled());
        verify.performClick();
        TextView snackbar = null;
        for (int i = 0; i < 100 && (snackbar == null || snackbar.length() == 0); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            snackbar = activity.findViewById(R.id.snackbar_text);
        }
        assertEquals(activity.getString(R.string.ops_something_went_wrong), snackbar.getText().toString());
    }
}
