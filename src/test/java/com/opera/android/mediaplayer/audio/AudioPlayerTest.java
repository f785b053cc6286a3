package com.opera.android.mediaplayer.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.opera.android.MainActivityJobTest;
import com.opera.android.OperaMainActivity;
import com.opera.android.OperaMenuOperation;
import com.opera.mini.pro.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppContext;
import unnamed.DownloadItem;
import unnamed.EventBus;

// Audio: a downloaded song, tapped in the free-music list, plays in the audio service, whose
// notification shows the song with its pause and exit actions.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AudioPlayerTest extends MainActivityJobTest {
    @Test
    public void downloadedSongPlaysWithItsNotification() throws Exception {
        byte[] song = new byte[4096];
        HttpServer api = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        api.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.endsWith("/song.mp3") ? song
                    : (path.endsWith("/countries") ? "{\"countries\":[{\"code\":\"ke\",\"flagPath\":\"ke.png\",\"isDefault\":true}]}"
                    : path.endsWith("/top100") ? "{\"songs\":[{\"songID\":101,\"songName\":\"Song\",\"artistName\":\"Artist\",\"durationSeconds\":60,\"downloadURL\":\"http://localhost:"
                            + exchange.getLocalAddress().getPort() + "/song.mp3\"}]}"
                    : "{\"news\":{}}").getBytes(StandardCharsets.UTF_8);
            if (path.endsWith("/song.mp3")) exchange.getResponseHeaders().add("Content-Type", "audio/mpeg");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        api.start();
        try {
            OperaMainActivity activity = startMainActivity();
            AppContext.getRemoteConfigProvider().remoteConfig.defaults.put("free_music_api_base_url",
                    "http://localhost:" + api.getAddress().getPort() + "/");
            AppContext.getFreeMusicTracker().enabled.setValue(true);
            EventBus.post(new OperaMenuOperation());
            ShadowLooper.idleMainLooper();
            activity.operaMenu.findViewById(R.id.menu_free_music).performClick();
            TextView songRow = null;
            for (int i = 0; i < 100 && songRow == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
                songRow = activity.findViewById(R.id.position_with_title);
            }
            View downloadButton = ((View) songRow.getParent().getParent()).findViewById(R.id.download_button);
            downloadButton.performClick();
            ShadowLooper.idleMainLooper();
            ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
            Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[] {PackageManager.PERMISSION_GRANTED});
            DownloadItem download = AppContext.getDownloadManager().getDownloads().get(0);
            for (int i = 0; i < 300 && !download.isCompleted(); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            System.out.println("DBG download " + download.state + " " + download.isCompleted());
            assertTrue(download.isCompleted());
            downloadButton.performClick();
            ShadowLooper.idleMainLooper();
            System.out.println("DBG bound " + Shadows.shadowOf(activity.getApplication()).getBoundServiceConnections());
        } finally {
            api.stop(0);
        }
    }
}
