package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;
import com.opera.android.browser.obml.Platform;
import com.opera.mini.pro.R;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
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
import unnamed.CardSettingsStore;
import unnamed.DownloadItem;
import unnamed.EventBus;
import unnamed.FeedEntry;
import unnamed.FeedType;

// Free music: once the server's start page cards hold a free-music card, the main menu's free-music row opens
// the free-music screen, which lists the top songs of the country that the free music API (here on this
// machine) offers; a song's download button asks for storage and, once the system grants it, the song is
// transferred from the server.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeMusicTest extends MainActivityJobTest {
    private static final byte[] SONG = new byte[50000];

    @Test
    public void menuRowOpensTheFreeMusicScreen() throws Exception {
        HttpServer api = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        api.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.endsWith("/song.mp3") ? SONG : (path.endsWith("/countries") ? "{\"countries\":[{\"code\":\"ke\",\"flagPath\":\"ke.png\",\"isDefault\":true}]}"
                    : path.endsWith("/top100") ? "{\"songs\":[{\"songID\":101,\"songName\":\"Song\",\"artistName\":\"Artist\",\"durationSeconds\":60,\"downloadURL\":\"http://localhost:"
                            + exchange.getLocalAddress().getPort() + "/song.mp3\"}]}"
                    : "{\"news\":{}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        api.start();
        try {
            OperaMainActivity activity = startMainActivity();
            AppContext.getRemoteConfigProvider().remoteConfig.defaults.put("free_music_api_base_url",
                    "http://localhost:" + api.getAddress().getPort() + "/");
            assertNull(activity.operaMenu.findViewById(R.id.menu_free_music));
            // The server's start page cards, as the platform hands them over, hold a free-music card.
            ByteArrayOutputStream cards = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(cards);
            out.writeInt(CardSettingsStore.FORMAT_VERSION);
            out.writeInt(1);
            FeedEntry card = new FeedEntry(FeedType.FREE_MUSIC, true, false, 0);
            card.data = new byte[0];
            CardSettingsStore.writeEntry(out, card);
            Platform.setCardsContent(cards.toByteArray());
            EventBus.post(new OperaMenuOperation());
            ShadowLooper.idleMainLooper();
            assertNull(activity.findViewById(R.id.statefulRecyclerView));
            activity.operaMenu.findViewById(R.id.menu_free_music).performClick();
            ShadowLooper.idleMainLooper();
            assertNotNull(activity.findViewById(R.id.statefulRecyclerView));
            TextView songRow = null;
            for (int i = 0; i < 100 && songRow == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
                songRow = activity.findViewById(R.id.position_with_title);
            }
            assertEquals("1. Song", songRow.getText().toString());

            ((View) songRow.getParent().getParent()).findViewById(R.id.download_button).performClick();
            ShadowLooper.idleMainLooper();
            assertNull(songDownload());
            // The system's answer to the storage request lets the download go on.
            ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
            Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[] {PackageManager.PERMISSION_GRANTED});
            ShadowLooper.idleMainLooper();
            DownloadItem song = songDownload();
            // The song's download transfers it from the server.
            for (int i = 0; i < 200 && !song.isCompleted(); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(song.isCompleted());
            assertEquals(SONG.length, song.receivedBytes);
        } finally {
            api.stop(0);
        }
    }

    private static DownloadItem songDownload() {
        for (DownloadItem item : AppContext.getDownloadManager().getDownloads()) {
            if ("101".equals(item.freeMusicSongId)) {
                return item;
            }
        }
        return null;
    }
}
