/*
 * Drives profile creation and editing through the main activity against a local HTTP server that
 * logs each request's path and Authorization header and answers by path suffix. After start, the
 * remote-config defaults point the backend and OAuth2 base URLs at that server. The UI is then
 * walked through sign-in, name entry, photo pick and two crops. Checks cover the request sequence,
 * the kept file and an edit round. Both helpers advance the main looper, and waitFor also sleeps
 * because the server answers on its own thread.
 */
package com.opera.android.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.opera.android.MainActivityJobTest;
import com.opera.android.OperaMainActivity;
import com.opera.mini.pro.R;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import unnamed.AppContext;
import unnamed.RemoteConfigKeys;

// The profile, from settings: create profile signs in with the phone number and the code that was
// sent (the sign-in service is a stand-in), the profile and sign-in servers (on this machine) give
// the account and its tokens, and the new profile's name and a picked, cropped photo (a file of its
// own, which the next crop replaces) are sent and kept;
// the profile row then opens the edit screen, whose new name is sent and kept too. (The profile page's
// create and profile sections stay hidden, as the first commit makes its view model with false; the
// clicks reach the buttons that the page binds. The other controls are tapped where they show.)
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends MainActivityJobTest {
    @Test
    public void profileIsCreatedAndEdited() throws Exception {
        // Shared by the server's handler thread and the test thread, so the handler adds to it
        // under its lock.
        List<String> requests = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            synchronized (requests) {
                // A request without an Authorization header logs the string "null", which is what
                // the expected list at the end matches.
                requests.add(path + " " + exchange.getRequestHeaders().getFirst("Authorization"));
            }
            // Replies by suffix: "/refresh_token" gives the token pair with access token "access",
            // a path ending in "/profile" gives the profile token and account id 7, and anything
            // else, such as "/profile/upload", gets an empty object.
            byte[] body = (path.endsWith("/refresh_token")
                    ? "{\"access_token\":\"access\",\"expires_in\":3600,\"refresh_token\":\"refresh\"}"
                    : path.endsWith("/profile") ? "{\"token\":\"profile-token\",\"account\":{\"id\":7}}"
                    : "{}").getBytes(StandardCharsets.UTF_8);
            // The length is sent up front from the body, so the reply is not chunked.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            OperaMainActivity activity = startMainActivity();
            String host = "http://localhost:" + server.getAddress().getPort() + "/";
            // Both base URLs go into the defaults map and resolve to the same local host.
            Map<String, Object> config = AppContext.getRemoteConfigProvider().remoteConfig.defaults;
            config.put(RemoteConfigKeys.Key.BACKEND_BASE_URL.firebaseKey, host);
            config.put(RemoteConfigKeys.Key.OUATH2_BASE_URL.firebaseKey, host);
            activity.showSettings();
            idle();
            touch(activity.findViewById(R.id.profile_personalization));
            idle();
            activity.findViewById(R.id.create_profile_button).performClick();
            idle();
            ((EditText) activity.findViewById(R.id.phoneNumberEditText)).setText("5551234567");
            idle();
            touch(activity.findViewById(R.id.verifyProfileButton));
            // The code field appears only after the sign-in step reacts, so this polls instead of
            // reading at once.
            View code = waitFor(activity, R.id.verification_code);
            ((EditText) code).setText("123456");
            idle();
            touch(activity.findViewById(R.id.verify_code));
            EditText name = (EditText) waitFor(activity, R.id.user_name_edit_text);
            name.setText("Ada");
            idle();
            // A photo from the gallery, as the system's picker hands it back, is cropped.
            Uri picked = Uri.parse("content://picker/picked");
            ShadowContentResolver resolver = Shadows.shadowOf(activity.getContentResolver());
            // The supplier makes a new stream on each call, so every read of the picked URI, one
            // per crop, gets the five bytes "photo".
            resolver.registerInputStreamSupplier(picked, () -> new ByteArrayInputStream("photo".getBytes()));
            File output = new File(activity.getCacheDir(), "cropped_photo");
            // The supplier cannot throw the checked exception, so a missing file surfaces as an
            // AssertionError.
            resolver.registerOutputStreamSupplier(Uri.fromFile(output), () -> {
                try {
                    return new FileOutputStream(output);
                } catch (FileNotFoundException e) {
                    throw new AssertionError(e);
                }
            });
            touch(activity.findViewById(R.id.edit_image_button));
            idle();
            // Item index 1 of the photo dialog is the choice that leads to the storage permission
            // request and the pick intent checked below.
            Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            idle();
            ShadowActivity shadow = Shadows.shadowOf(activity);
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            // Robolectric does not answer the request by itself, so the permission is granted on
            // the shadow and the result is delivered by hand.
            Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[] {PackageManager.PERMISSION_GRANTED});
            idle();
            Intent pick = shadow.getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // Hands the pick back as the system would, with the registered content URI as its
            // data.
            shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
            idle();
            touch(activity.findViewById(R.id.crop_button));
            idle();
            // The crop is kept as a jpg of its own; a second crop replaces that copy.
            File first = new File(AppContext.getUserProfileStorage().temporaryPhoto().getPath());
            assertEquals("profile_photos", first.getParentFile().getName());
            assertTrue(first.getName().endsWith(".jpg"));
            touch(activity.findViewById(R.id.edit_image_button));
            idle();
            Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            idle();
            pick = shadow.getNextStartedActivityForResult().intent;
            shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
            idle();
            touch(activity.findViewById(R.id.crop_button));
            idle();
            // The second crop must have deleted the first crop's file.
            assertFalse(first.exists());
            touch(waitFor(activity, R.id.update_profile_button));
            touch(waitFor(activity, R.id.hype_users_finish_button));
            idle();
            // Exact order: the profile is created with no token, then the token refresh, then the
            // upload carrying the "access" token from the refresh reply.
            assertEquals(Arrays.asList("/profile null", "/refresh_token null", "/profile/upload Bearer access"), requests);

            // The profile row opens the edit screen with the kept name and photo.
            activity.showSettings();
            idle();
            touch(activity.findViewById(R.id.profile_personalization));
            idle();
            TextView shownName = activity.findViewById(R.id.user_profile_user_name);
            assertEquals("Ada", shownName.getText().toString());
            // The prefs hold the kept photo as a URI string, and its file must contain exactly the
            // bytes the picker supplied.
            File photo = new File(Uri.parse(AppContext.getUserProfileStorage().prefs.getString("photo", null)).getPath());
            assertArrayEquals("photo".getBytes(), Files.readAllBytes(photo.toPath()));
            activity.findViewById(R.id.edit_profile_button).performClick();
            name = (EditText) waitFor(activity, R.id.user_name_edit_text);
            assertEquals("Ada", name.getText().toString());
            name.setText("Grace");
            idle();
            touch(activity.findViewById(R.id.update_profile_button));
            waitFor(activity, R.id.user_profile_user_name);
            assertEquals("Grace", ((TextView) activity.findViewById(R.id.user_profile_user_name)).getText().toString());
            // Three requests from creation plus one from the edit.
            assertEquals(4, requests.size());
        } finally {
            server.stop(0);
        }
    }

    /**
     * Runs only the tasks already due on the main looper and does not wait for other threads.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Polls up to 200 times with 20 ms sleeps, about four seconds, and fails the test if the view
     * never appears.
     */
    private static View waitFor(Activity activity, int id) throws InterruptedException {
        View view = null;
        for (int i = 0; i < 200 && view == null; i++) {
            Thread.sleep(20);
            idle();
            view = activity.findViewById(id);
        }
        assertNotNull(view);
        return view;
    }
}
