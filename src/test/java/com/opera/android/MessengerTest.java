/*
 * Drives the main activity through the main menu, settings and messenger as a user would. After
 * each step it idles the main looper so that posted work and fragment changes run before the next
 * check. It captures the image editor intent from the activity's shadow, runs the editor as a
 * separate activity with its output file routed through the content resolver, and feeds the
 * editor's result back to the main activity.
 */
package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import com.opera.hype.image.editor.ImageEditorActivity;
import com.opera.mini.pro.R;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import unnamed.EventBus;

// The messenger: with fast access to Hype turned on in the Hype messenger settings, the main menu
// shows the chat row, which opens the messenger screen; its web snap button takes a picture of the
// browser, opens it in the image editor, and the edited picture goes to the web snap share sheet.
@RunWith(RobolectricTestRunner.class)
public class MessengerTest extends MainActivityJobTest {
    @Test
    public void chatRowOpensTheMessengerAndWebSnap() {
        OperaMainActivity activity = startMainActivity();
        EventBus.post(new OperaMenuOperation());
        ShadowLooper.idleMainLooper();
        // With fast access still off, the menu must not have the chat row.
        assertNull(activity.operaMenu.findViewById(R.id.menu_hype));
        activity.showSettings();
        ShadowLooper.idleMainLooper();
        touch(activity.findViewById(R.id.settings_hype_messenger));
        touch(activity.findViewById(R.id.settings_hype_messenger_fast_access_to_hype));
        // Two Backs leave the fast access page and then the settings, which the following check
        // confirms.
        activity.onBackPressed();
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNull(activity.findViewById(R.id.settings_hype_messenger_fast_access_to_hype));

        EventBus.post(new OperaMenuOperation());
        ShadowLooper.idleMainLooper();
        View chat = activity.operaMenu.findViewById(R.id.menu_hype);
        chat.performClick();
        ShadowLooper.idleMainLooper();
        // After the chat row's click, the fast access switch is on screen again and serves as the
        // sign that the messenger screen opened.
        assertNotNull(activity.findViewById(R.id.settings_hype_messenger_fast_access_to_hype));

        chat.findViewById(R.id.right_button_container).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // This removes and returns the next activity started for a result; it is null if the web
        // snap button started nothing.
        Intent editorIntent = shadow.getNextStartedActivityForResult().intent;
        // The editor's output file, through the content resolver as on a device.
        File output = new File(((Uri) editorIntent.getParcelableExtra("output")).getPath());
        // Routes writes to the editor's output Uri into the real file, so the size check at the
        // end can see the picture.
        Shadows.shadowOf(activity.getContentResolver()).registerOutputStreamSupplier(Uri.fromFile(output), () -> {
            try {
                return new FileOutputStream(output);
            } catch (FileNotFoundException e) {
                // The supplier cannot throw a checked exception, so a missing file turns into an
                // assertion failure.
                throw new AssertionError(e);
            }
        });
        ActivityController<ImageEditorActivity> editor =
                Robolectric.buildActivity(ImageEditorActivity.class, editorIntent).setup();
        touch(editor.get().findViewById(R.id.action_done));
        ShadowLooper.idleMainLooper();
        assertTrue(editor.get().isFinishing());
        ShadowActivity editorShadow = Shadows.shadowOf(editor.get());
        assertEquals(Activity.RESULT_OK, editorShadow.getResultCode());
        // Delivers the editor's result intent to the main activity as the reply to the same
        // request, which opens the web snap share sheet.
        shadow.receiveResult(editorIntent, Activity.RESULT_OK, editorShadow.getResultIntent());
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.findViewById(R.id.websnap_share_image));
        // A non-empty file shows that the edited picture was actually written.
        assertTrue(output.length() > 0);
    }
}
