package com.opera.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.opera.android.browser.webview.WebviewBrowserView;
import com.opera.mini.pro.R;
import com.sun.net.httpserver.HttpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import unnamed.AlertDialogBuilder;
import unnamed.BrowserTab2;
import unnamed.Tab;

// A page's requests to its tab, served on this machine: a new window opens a tab with the child
// page; a file field's chooser starts the system's picker and the picked file goes back to the
// page; a location request and a camera and microphone request ask the user for the app's
// permissions, each one that the app declares; a fullscreen video takes the window fullscreen, and Back leaves it. The renderer
// (whose stand-in loads pages only) is played by calling the web view's own chrome client as the
// renderer does.
@RunWith(RobolectricTestRunner.class)
public class PageRequestsTest extends MainActivityJobTest {
    HttpServer server;
    String site;

    /** Every page is titled with its path. */
    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            byte[] page = ("<html><title>" + exchange.getRequestURI().getPath() + "</title></html>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        site = "http://localhost:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** The page typed in the address field, loaded in the current tab: its web view. */
    WebView open(OperaMainActivity activity, String path) {
        TextView field = activity.findViewById(R.id.url_field);
        touch(field);
        AddressFieldTabsTest.type(field, site + path);
        return ((WebviewBrowserView) ((BrowserTab2) activity.tabManager.currentTab).browser).webView;
    }

    @Test
    public void newWindowOpensATabWithTheChildPage() {
        OperaMainActivity activity = startMainActivity();
        WebView page = open(activity, "/opener");
        Tab opener = activity.tabManager.currentTab;
        // the page's window.open: the renderer asks for a window, then loads the new window's page
        // in the web view it is handed
        Message window = Message.obtain(new Handler(Looper.getMainLooper(), message -> {
            ((WebView.WebViewTransport) message.obj).getWebView().loadUrl(site + "/child");
            return true;
        }));
        window.obj = page.new WebViewTransport();
        assertTrue(shadowOf(page).getWebChromeClient().onCreateWindow(page, false, true, window));
        ShadowLooper.idleMainLooper();

        assertEquals(2, activity.tabManager.getTabCount());
        Tab child = activity.tabManager.currentTab;
        assertNotSame(opener, child);
        assertEquals(site + "/child", child.getUrl());
        assertEquals("/child", child.getTitle());
        assertEquals(site + "/child", ((TextView) activity.findViewById(R.id.url_field)).getText().toString());
        assertTrue(((WebviewBrowserView) ((BrowserTab2) child).browser).webView.isShown());
        assertFalse(page.isShown());
    }

    @Test
    public void fileChooserStartsThePickerAndThePickedFileGoesToThePage() {
        OperaMainActivity activity = startMainActivity();
        WebView page = open(activity, "/form");
        Uri[][] sent = new Uri[1][];
        // the page's file field, touched: the renderer asks for files of the field's types
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> sent[0] = uris, new FileField());

        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Uri picked = Uri.parse("content://com.example.files/report.pdf");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[] {picked}, sent[0]);

        // none picked: the page hears so
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> sent[0] = uris, new FileField());
        picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertNull(sent[0]);
    }

    /** A file field with no accept types, as the renderer describes it. */
    static class FileField extends WebChromeClient.FileChooserParams {
        @Override
        public int getMode() {
            return MODE_OPEN;
        }

        @Override
        public String[] getAcceptTypes() {
            return new String[] {""};
        }

        @Override
        public boolean isCaptureEnabled() {
            return false;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }

        @Override
        public Intent createIntent() {
            return null;
        }
    }

    @Test
    public void locationRequestGetsTheAppsLocationPermission() {
        OperaMainActivity activity = startMainActivity();
        WebView page = open(activity, "/map");
        boolean[] allowed = {false};
        // the page's navigator.geolocation: the renderer asks whether the origin may have it, and
        // the system is asked, and grants it
        shadowOf(page).getWebChromeClient().onGeolocationPermissionsShowPrompt(site + "/", (origin, allow, retain) -> allowed[0] = allow);
        ShadowLooper.idleMainLooper();
        answer(activity, Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
        assertTrue(allowed[0]);
    }

    @Test
    public void cameraRequestAsksTheUserAndThePageGetsTheAnswer() {
        OperaMainActivity activity = startMainActivity();
        WebView page = open(activity, "/call");
        // the page's getUserMedia({video: true, audio: true}): the system is asked for each, and
        // grants them
        CameraRequest request = askForCamera(page);
        answer(activity, Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
        answer(activity, Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
        assertArrayEquals(request.getResources(), request.granted);

        // taken back in the system's settings, then asked again: the system is asked, and refuses
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        request = askForCamera(page);
        answer(activity, Manifest.permission.CAMERA, PackageManager.PERMISSION_DENIED);
        assertTrue(request.denied);

        // refused for good (the system asks no more), then asked again: the program's dialog
        // points to the app's settings
        request = askForCamera(page);
        AlertDialogBuilder dialog = (AlertDialogBuilder) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.missing_camera_permission), dialog.messageView.getText().toString());
        touch(dialog.positiveSlot.button);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(request.denied);
    }

    /** The page's camera request, handed to the renderer's chrome client: what the page is answered. */
    CameraRequest askForCamera(WebView page) {
        CameraRequest request = new CameraRequest();
        shadowOf(page).getWebChromeClient().onPermissionRequest(request);
        ShadowLooper.idleMainLooper();
        return request;
    }

    /**
     * The system's answer to the permission the activity asked it for last, one that the app
     * declares (the system refuses any other unasked).
     */
    static void answer(Activity activity, String permission, int result) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {permission}, asked.requestedPermissions);
        try {
            assertTrue(permission + " declared", Arrays.asList(activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions).contains(permission));
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(activity.getApplication()).grantPermissions(permission);
        }
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {result});
        ShadowLooper.idleMainLooper();
    }

    /** A page's request for the camera and the microphone, as the renderer describes it. */
    class CameraRequest extends PermissionRequest {
        String[] granted;
        boolean denied;

        @Override
        public Uri getOrigin() {
            return Uri.parse(site + "/");
        }

        @Override
        public String[] getResources() {
            return new String[] {RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE};
        }

        @Override
        public void grant(String[] resources) {
            granted = resources;
        }

        @Override
        public void deny() {
            denied = true;
        }
    }

    @Test
    public void fullscreenVideoTakesTheWindowFullscreenAndBackLeavesIt() {
        OperaMainActivity activity = startMainActivity();
        open(activity, "/home");
        WebView page = open(activity, "/video");
        View window = activity.getWindow().getDecorView();
        View video = new View(activity);
        boolean[] hidden = {false};
        // the page's video asks for fullscreen: the renderer hands its view over, and later takes it back
        shadowOf(page).getWebChromeClient().onShowCustomView(video, () -> hidden[0] = true);
        ShadowLooper.idleMainLooper();
        assertTrue(video.isShown());
        assertEquals(activity.fullscreenController.getFullscreenFlags(), window.getSystemUiVisibility());

        shadowOf(page).getWebChromeClient().onHideCustomView();
        ShadowLooper.idleMainLooper();
        assertTrue(hidden[0]);
        assertFalse(video.isShown());
        assertFalse(activity.fullscreenController.isFullscreen());

        // fullscreen again, then the system Back: the video leaves fullscreen, the page stays
        hidden[0] = false;
        shadowOf(page).getWebChromeClient().onShowCustomView(video, () -> hidden[0] = true);
        ShadowLooper.idleMainLooper();
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(hidden[0]);
        assertFalse(video.isShown());
        assertFalse(activity.fullscreenController.isFullscreen());
        assertEquals(site + "/video", activity.tabManager.currentTab.getUrl());
    }
}
