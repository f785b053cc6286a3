/*
 * Checks that, once the package manager knows an activity for the speech-recognition action, the
 * address bar's context button is the voice button, and that tapping it starts the recognizer for
 * a result whose best match is searched in the current tab.
 */
package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.speech.RecognizerIntent;

import java.util.ArrayList;
import java.util.Arrays;

import com.opera.android.bar.OmnibarContextButton;
import com.opera.android.search.SearchEngineManager;
import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

// Voice search: on a device with a speech recognizer the address bar's context button is the voice
// button; it starts the recognizer, and the words it recognized are searched.
@RunWith(RobolectricTestRunner.class)
public class VoiceSearchTest extends MainActivityJobTest {
    @Test
    public void voiceButtonSearchesTheRecognizedWords() {
        // the device's recognizer
        ComponentName recognizer = new ComponentName("com.example.speech", "com.example.speech.Recognize");
        // The recognizer is registered before the activity starts, since the test expects the
        // button to be in voice mode straight after startup.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(recognizer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(recognizer, new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH));
        OperaMainActivity activity = startMainActivity();
        // Runs the UI work queued during startup so the button's mode and visibility are settled
        // before they are checked.
        ShadowLooper.idleMainLooper();
        OmnibarContextButton voice = activity.findViewById(R.id.page_menu_button);
        assertEquals(OmnibarContextButton.ButtonMode.VoiceSearch, voice.mode);
        assertTrue(voice.isShown());

        touch(voice);
        // Robolectric only records the started intent and does not run the recognizer, so the test
        // fakes its answer below.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.getAction());
        // the recognizer hands back what it heard, best match first
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("red cats", "red hats"))));
        // Lets the posted result handling and the navigation it triggers finish before the tab's
        // url is read.
        ShadowLooper.idleMainLooper();
        String engineUrl = SearchEngineManager.instance.activeEngine.getUrl();
        // Only the first match is searched, with its space form-encoded: "red cats" fills the
        // engine's %s as "red+cats", and "red hats" is ignored.
        assertEquals(engineUrl.replace("%s", "red+cats"), activity.tabManager.currentTab.getUrl());
    }
}
